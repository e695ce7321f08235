/*
 * Turns an incoming push into a stored message and a system notification. The "body" extra is
 * parsed as JSON, the click is tracked, and the base64 payload in u is decoded into a
 * MessageModel. Announcements and personal messages are tagged with the logged-in account, a
 * notification is shown, a recharge message refreshes the balance, and SaveMessageTask stores the
 * message on a background thread. Any exception on the way is only logged, so a malformed push is
 * dropped without a notification.
 */
package com.zalmerix.wuliu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.ui.main.MainActivity;
import com.zalmerix.wuliu.ui.message.MessageDetailActivity;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.FileUtil;
import com.zalmerix.wuliu.util.JsonUtil;
import com.zalmerix.wuliu.util.LogUtil;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.a.a;

import org.json.JSONObject;

public class JJGPushIntentService extends UmengBaseIntentService {

    /**
     * The id is fixed, so each new notification replaces the one shown before it.
     */
    private static final int NOTIFICATION_ID = 8;

	@Override
	protected void a(Context context, Intent intent) {
		super.a(context, intent);
		try {
            String notice = intent.getStringExtra("body");
            // A missing or malformed body makes the JSONObject constructor throw, and the outer
            // catch only logs it.
            a msg = new a(new JSONObject(notice));
			// 统计消息点击
			UTrack.getInstance(context).trackMsgClick(msg);
			// 转换json字符串　为对象
            LogUtil.verbose("UMNotice ->" + notice);
            // new String(byte[]) decodes with the platform default charset.
            msg.u = new String(FileUtil.base64Decode(msg.u));
            LogUtil.warn("notice ->" + msg.u);
            MessageModel messageModel = JsonUtil.getGson().fromJson(msg.u, MessageModel.class);
            // 公告和个人消息: 记录当前登录账号
            if ("1".equals(messageModel.getMessageType()) || "me".equals(messageModel.getMessageType())) {
                if (CommonUtils.isLoggedIn()) {
                    // This inner catch keeps a failed account read from dropping the notification.
                    try {
                        messageModel.setLoginId(PrefsStore.getAccount()[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // 显示消息内容
            showNotification(context, messageModel);
            // 账户充值消息, 更新账户余额
            if ("0".equals(messageModel.getMessageType())
                    && "账户充值".equals(messageModel.getUserMessageTitle())) {
                CommonUtils.updateBalance(context);
            }
			new Thread(new SaveMessageTask(this, messageModel, context)).start();
		} catch (Exception e) {
            LogUtil.error(e.getMessage());
		}
	}

    /**
     * The back stack is MainActivity then MessageDetailActivity, so pressing back from the detail
     * screen returns to the main screen.
     */
    private void showNotification(Context context, MessageModel messageModel) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.main_top_right)
                .setContentTitle(messageModel.getUserMessageTitle())
                .setContentText(messageModel.getInfo())
                .setContentInfo("")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(new Intent(this, MainActivity.class));

        // 存储消息到数据库
        new Thread(new UpdateMessageTask(this, messageModel)).start();

        Intent resultIntent = new Intent(this, MessageDetailActivity.class);
        resultIntent.putExtra("message", messageModel);
        stackBuilder.addNextIntent(resultIntent);
        // With request code 0 and FLAG_UPDATE_CURRENT, each new message replaces the extras of the
        // shared PendingIntent, so tapping opens the latest message.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // Assigning defaults enables only the default sound, with no vibration or light.
        notification.defaults = Notification.DEFAULT_SOUND;
        mNotifyMgr.notify(NOTIFICATION_ID, notification);
    }
}
