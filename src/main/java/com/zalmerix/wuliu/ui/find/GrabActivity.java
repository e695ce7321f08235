/*
 * Confirms a grab with an SMS code. The SMS button checks bank details first when payType from the
 * intent is 1 or 2, then starts its countdown and requests a code. The action button checks the
 * entered code until submitted becomes true, and after that it closes the screen.
 * finishWithResult, which the back action also uses, returns RESULT_OK only after a submission,
 * and onDestroy cancels handler message 1 and the button countdown.
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.componets.CountDownButton;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.api.OrderApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.mine.MineInfoActivity;
import com.zalmerix.wuliu.util.CommonUtils;

public class GrabActivity extends BaseActivity implements View.OnClickListener {

    private static final int CODE_LENGTH = 6;
    CountDownButton smsButton;
    TextView actionButton;
    private EditText codeInput;
    private LinearLayout contentLayout;

    TextView successTimeView;
    private String orderId;
    private boolean submitted = false;
    /**
     * Starts at CODE_LENGTH, so the success countdown shows 6.
     */
    int countdown = CODE_LENGTH;
    private int payType = 0;

    private Handler handler = new GrabCountdownHandler(this);


    @Override
    protected void setLayoutId() {
        layoutId = R.layout.activity_grab;
    }

    @Override
    protected void initFlags() {

    }

    @Override
    protected void initViews() {
        setTitleText("抢单验证");
        // A missing payType extra defaults to 0, which skips the bank-card check.
        orderId = getIntent().getStringExtra("id");
        payType = getIntent().getIntExtra("payType", 0);
        actionButton = (TextView) findViewById(R.id.grab_action);
        smsButton = (CountDownButton) findViewById(R.id.grab_sms);
        codeInput = (EditText) findViewById(R.id.grab_code);
        contentLayout = (LinearLayout) findViewById(R.id.grab_content);
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        smsButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.grab_sms:
                //付款方式为1或2时判断银行卡
                if (payType == 1 || payType == 2) {
                    if (hasBankCard()) {
                        sendSmsCode();
                    } else {
                        CommonUtils.showToast(context, "请填写银行卡信息");
                        Intent intent = new Intent(context, MineInfoActivity.class);
                        startActivity(intent);
                    }
                } else {
                    sendSmsCode();
                }
                break;
            case R.id.grab_action:
                // Once submitted, the same button becomes the manual jump and closes with
                // RESULT_OK.
                if (submitted) {
                    finishWithResult();
                } else {
                    submitCode();
                }
                break;
            default:
                break;
        }
    }

    private boolean hasBankCard() {
        return !CommonUtils.isEmpty(PrefsStore.getBank()[0])&&
                !CommonUtils.isEmpty(PrefsStore.getBank()[1])&&!CommonUtils.isEmpty(PrefsStore.getBank()[2]);
    }

    private void sendSmsCode() {
        // The countdown starts before the request is sent and does not depend on the request's
        // outcome.
        smsButton.startCountDown();
        OrderApi.sendSmsOrder(this, new GrabSmsCallback(this));
    }

    private void submitCode() {
        // An empty input asks for a code; "12345" has five characters and gets the wrong-code
        // toast; only exactly six characters reach showLoading.
        if (CommonUtils.isEmpty(codeInput.getText().toString())) {
            CommonUtils.showToast(context, "请输入验证码");
        } else {
            if (codeInput.getText().toString().length() != CODE_LENGTH) {
                CommonUtils.showToast(context, "请输入正确验证码");
            } else {
                showLoading();
            }
        }
    }

    private void showSubmitSuccess() {
        CommonUtils.setKeyboardVisible(context, false, codeInput);
        countdown = CODE_LENGTH;
        // Pending message 1 is removed before a new one is posted, so only one tick chain runs;
        // the first tick is posted 1000 ms after 6 is shown.
        handler.removeMessages(1);
        submitted = true;
        setTitleText("订单已提交");
        View successView  = View.inflate(context,R.layout.grab_suc_layout,null);
        contentLayout.removeAllViews();
        contentLayout.addView(successView);
        successTimeView = (TextView) successView.findViewById(R.id.grab_suc_time);
        actionButton.setText("手动跳转");
        successTimeView.setText(String.valueOf(countdown));
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onBackAction() {
        finishWithResult();
    }

    final void finishWithResult() {
        if (submitted) {
            setResult(RESULT_OK);
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        // Removing message 1 and stopping the countdown keeps either from firing after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (smsButton != null) {
            smsButton.stopCountDown();
        }
        super.onDestroy();
    }
}
