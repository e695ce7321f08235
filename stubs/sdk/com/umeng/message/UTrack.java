// Stand-in for the Umeng push SDK: counts the messages a user opened.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static UTrack instance;
    private final List<String> clicked = new ArrayList<>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(a message) {
        clicked.add(message.msgId);
    }
}
