/*
 * Wraps android.util.Log in five levels, each with a tagged and an untagged form. Every call first
 * checks the shared static enabled flag, so switching it off silences all levels at once. A tag
 * that CommonUtils.isEmpty treats as empty is replaced by DEFAULT_TAG, and the untagged forms pass
 * "" as the tag, so the choice of tag is left to that check.
 */
package com.zalmerix.wuliu.util;

import android.util.Log;

/** 
* 日志工具类，可通过enabled开关控制是否输出日志。 
*/ 
 
public final class LogUtil {
    
    public static final String DEFAULT_TAG = "JJGLog";

    /**
     * Public and non-final, so any code can turn all logging off at runtime; it is read again on
     * each call.
     */
    public static boolean enabled = true;
    
    /**
     * Private so the class is used only through its static methods.
     */
    private LogUtil() {
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            if (CommonUtils.isEmpty(tag)) {
                Log.v(DEFAULT_TAG, msg);
            } else {
                Log.v(tag, msg);
            }
        }
    }

    public static void verbose(String msg) {
        verbose("", msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            if (CommonUtils.isEmpty(tag)) {
                Log.i(DEFAULT_TAG, msg);
            } else {
                Log.i(tag, msg);
            }
        }
    }

    public static void info(String msg) {
        info("", msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            if (CommonUtils.isEmpty(tag)) {
                Log.d(DEFAULT_TAG, msg);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void debug(String msg) {
        debug("", msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            if (CommonUtils.isEmpty(tag)) {
                Log.w(DEFAULT_TAG, msg);
            } else {
                Log.w(tag, msg);
            }
        }
    }

    public static void warn(String msg) {
        warn("", msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            if (CommonUtils.isEmpty(tag)) {
                Log.e(DEFAULT_TAG, msg);
            } else {
                Log.e(tag, msg);
            }
        }
    }

    public static void error(String msg) {
        error("", msg);
    }

}
