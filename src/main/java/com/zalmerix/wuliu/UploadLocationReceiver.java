/*
 * Uploads the stored location when a broadcast arrives whose extras carry flag=true. The longitude
 * and latitude come from PrefsStore, which the location listener fills, and UploadCallback logs
 * the result.
 */
package com.zalmerix.wuliu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.util.LogUtil;

public class UploadLocationReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {

        // 上传自己的位置数据
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            LogUtil.info("AlarmReceiver:", String.valueOf(bundle.getBoolean("flag")));
            // getBoolean gives false when "flag" is absent, so a broadcast without it uploads
            // nothing.
            if (bundle.getBoolean("flag")) {
                LogUtil.error("Alarm", "receive alarm ");
                uploadLocation(context);
            }
        }
    }

    private void uploadLocation(Context context)
    {
        // getLocation is read twice, once for each index, so a fix saved between the two reads
        // could mix old and new values.
        UserApi.reportLocation(context, PrefsStore.getLocation()[0], PrefsStore.getLocation()[1],
                new UploadCallback(this));
    }

}
