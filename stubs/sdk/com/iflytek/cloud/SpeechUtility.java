// Stand-in for the iFlytek speech SDK: the service login with the app's "appid=..." parameters.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    final String appId;

    private SpeechUtility(String appId) {
        this.appId = appId;
    }

    /** params: "appid=..." */
    public static SpeechUtility createUtility(Context context, String params) {
        // Takes everything after the first '=', so "appid=1,engine_mode=msc" gives the id
        // "1,engine_mode=msc"; the SDK reads comma-joined settings as separate keys.
        utility = new SpeechUtility(params.substring(params.indexOf('=') + 1));
        return utility;
    }

    static SpeechUtility getUtility() {
        return utility;
    }
}
