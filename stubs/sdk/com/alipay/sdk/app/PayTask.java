// Stand-in for the Alipay SDK: PayTask.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * No wallet pays here, so pay() answers unpaid ("6001") unless a test's own call to setResultStatus chose
 * another answer; checkAccountIfExist asks whether the Alipay app is installed.
 */
public class PayTask {
    private static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus the next payments answer with. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Blocks like a payment; answers "resultStatus={..};memo={..};result={..}". */
    public String pay(String payInfo) {
        String status = resultStatus;
        boolean paid = "9000".equals(status);
        return "resultStatus={" + status + "};memo={" + (paid ? "" : "未付款") + "};result={"
                + (paid ? payInfo + "&success=\"true\"" : "") + "}";
    }

    public boolean checkAccountIfExist() {
        try {
            activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getVersion() {
        return "1.0";
    }
}
