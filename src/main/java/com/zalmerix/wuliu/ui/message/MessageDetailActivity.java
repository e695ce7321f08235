/*
 * Shows one message in one of two modes, chosen by the intent's type extra. With type "ad" it
 * defers view setup and fetches advert detail by the id extra, and AdvertDetailCallback passes the
 * result back. Otherwise it shows the serialized message extra, turning the text between the first
 * two # markers into a coloured, clickable link. For an unread message it also sends a read
 * receipt, whose success calls markAsRead. Leaving by the back key or the title-bar back action
 * always returns RESULT_OK.
 */
package com.zalmerix.wuliu.ui.message;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.bus.EventBusHelper;
import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.event.MessageWrapper;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.CommonUtils;

public class MessageDetailActivity extends BaseActivity {

    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private RelativeLayout titleLayout;

    /**
     * Set by AdvertDetailCallback and read by initViews in ad mode.
     */
    BaseModel detailModel;

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.activity_message_detail;
    }

    @Override
    protected void initFlags() {
        // Only type "ad" sets deferViews and starts the advert request; any other or missing type
        // keeps the defaults.
        String type = getIntent().getStringExtra("type");
        if ("ad".equals(type)) {
            deferViews = true;
            setTitleText("广告消息");
            loadDetail();
        }
    }

    private void loadDetail() {
        String id = getIntent().getStringExtra("id");
        UserApi.getAdvertInfo(context, id, new AdvertDetailCallback(this));
    }

    @Override
    protected void initViews() {
        String type = getIntent().getStringExtra("type");
        // Advert mode reads detailModel, which AdvertDetailCallback sets before showDetail, so this
        // branch relies on that order.
        if ("ad".equals(type)) {
            setTitleText("广告消息");
            nameView = (TextView) findViewById(R.id.message_detail_name);
            timeView = (TextView) findViewById(R.id.message_detail_time);
            contentView = (TextView) findViewById(R.id.message_detail_content);
            titleLayout = (RelativeLayout) findViewById(R.id.message_detail_title_layout);
            // Ad mode hides the title row and fills only the content view; the name and time views
            // stay unset.
            titleLayout.setVisibility(View.GONE);
            // The content is the HTML rendering of detailModel.getId().
            contentView.setText(Html.fromHtml(detailModel.getId()));
            return;
        }
        setTitleText("消息详细");
        // Outside ad mode the whole message comes from the message extra. If the extra is missing,
        // the views stay empty and no receipt is sent.
        MessageModel message = (MessageModel) getIntent().getSerializableExtra("message");
        nameView = (TextView) findViewById(R.id.message_detail_name);
        timeView = (TextView) findViewById(R.id.message_detail_time);
        contentView = (TextView) findViewById(R.id.message_detail_content);
        if (message != null) {
            nameView.setText(message.getUserMessageTitle());
            timeView.setText(message.getInsertTime());
            if (message.getInfo() == null || !message.getInfo().contains("#")) {
                contentView.setText(message.getInfo());
            } else {
                // Example: "Pay#order 12#now" splits into "Pay", "order 12" and "now". That gives
                // start 3, end 11 and the shown text "Payorder 12now", with "order 12" coloured
                // and clickable. Parts after the third are dropped.
                String[] parts = message.getInfo().split("#");
                // Fewer than three parts show the raw text with its # kept. For example, "a#b#"
                // splits to two parts because split drops trailing empty strings.
                if (parts.length > 2) {
                    int start = parts[0].length();
                    int end = start + parts[1].length();
                    SpannableString spannable = new SpannableString(parts[0] + parts[1] + parts[2]);
                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_bg)),
                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new GoodLinkSpan(this, message), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A ClickableSpan only receives taps when the TextView uses
                    // LinkMovementMethod.
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    contentView.setText(spannable);
                } else {
                    contentView.setText(message.getInfo());
                }
            }
            // Only unread messages trigger the read receipt.
            if (message.getState() == MessageModel.STATE_UN_READ) {
                String messageType = message.getMessageType();
                // A message type of "me" or "1" sends the receipt as "me"; any other type sends it
                // as "system".
                requestReadReceipt(messageType.equals("me") || messageType.equals("1"), message);
            }
        }
    }

    private void requestReadReceipt(boolean isMe, MessageModel model) {
        // Sends the value 1 and the message id. Only a success reply marks the message read, so a
        // failed request leaves the local state unread.
        UserApi.postUmengMessage(this, isMe ? "me" : "system", 1, model.getMsgId(),
                new MessageReadCallback(this, model));
    }

    /**
     * Saves the message as read (state 1) if it is not stored yet; otherwise marks it state 1 when it
     * has no owner or belongs to the logged-in account. An event is posted in every case.
     */
    void markAsRead(MessageModel message) {
        MessageModel match = MessageDao.getInstance().findByMsgId(message.getMsgId());
        if (match == null) {
            // An unsaved message is stored with its state already set to read.
            message.setState(MessageModel.STATE_READ);
            MessageDao.getInstance().saveIfAbsent(message);
        } else if (CommonUtils.isEmpty(match.getLoginId())) {
            match.setState(MessageModel.STATE_READ);
            MessageDao.getInstance().updateMessage(match);
        } else if (CommonUtils.isLoggedIn()) {
            // A stored message that has an owner is updated only when account field 0 matches that
            // owner. A different account or a logged-out user leaves it unchanged, but the event
            // below is still posted.
            String account = PrefsStore.getAccount()[0];
            if (account.equals(match.getLoginId())) {
                match.setState(MessageModel.STATE_READ);
                MessageDao.getInstance().updateMessage(match);
            }
        }
        // The event carries the message passed in, not the stored match.
        EventBusHelper.post(new MessageWrapper(message));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is routed through finishWithResult so the caller always receives RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onBackAction() {
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }
}
