// Stand-in for the Baidu map SDK: SDKInitializer (the stand-in map needs no key check or native library).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
