// Stand-in for the Alipay SDK: PayTask.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * No wallet pays here, so pay() answers unpaid ("6001"); checkAccountIfExist asks whether the Alipay app is
 * installed.
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like a payment; answers "resultStatus={..};memo={..};result={..}". */
    public String pay(String payInfo) {
        return "resultStatus={6001};memo={未付款};result={}";
    }

    public boolean checkAccountIfExist() {
        try {
            activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fixed here, while the real SDK reports its own version.
     */
    public String getVersion() {
        return "1.0";
    }
}
