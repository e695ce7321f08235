// Stand-in for the Umeng push SDK: takes the clicks on opened messages; no analytics service is here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a;

public class UTrack {
    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(a message) {
    }
}
