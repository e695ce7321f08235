// Stand-in for the Umeng push SDK: UmengBaseIntentService, where push messages arrive.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/** Each intent (extra "body": the message JSON) is handed to a(Context, Intent) on the service's worker thread. */
public class UmengBaseIntentService extends IntentService {
    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        a(this, intent);
    }

    /** The base does nothing with the message; subclasses handle it. */
    protected void a(Context context, Intent intent) {
    }
}
