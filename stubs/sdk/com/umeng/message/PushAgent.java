// Stand-in for the Umeng push SDK: the app's push switch and the service its messages go to.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private boolean debugMode;
    private Class<? extends UmengBaseIntentService> serviceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registers the device: from now on it has its token. */
    public void enable() {
        UmengRegistrar.getRegistrationId(context);
        enabled = true;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void onAppStart() {
        if (debugMode) {
            android.util.Log.d("PushAgent", "app start, token " + UmengRegistrar.getRegistrationId(context));
        }
    }

    public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /** A push reached the device (body: the message JSON): an enabled agent starts the app's push service with it. */
    public void onMessage(String body) {
        if (enabled && serviceClass != null) {
            context.startService(new Intent(context, serviceClass).putExtra("body", body));
        }
    }
}
