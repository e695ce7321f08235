/*
 * Button that disables itself and counts down from 120 seconds, showing the seconds left, then
 * becomes usable again with its idle text. startCountDown resets the count and posts the first
 * tick one second later. CountDownHandler lowers remainingSeconds on each tick and posts the next
 * one until the count reaches zero. resetButton and stopCountDown both remove pending ticks, but
 * only resetButton restores the text, color and enabled state.
 */
package com.zalmerix.wuliu.componets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.zalmerix.wuliu.R;

public class CountDownButton extends Button {

    /**
     * Shared with CountDownHandler, which decrements it once per tick.
     */
    int remainingSeconds;
    String idleText;
    private int countdownSeconds;
    Handler handler;

    public CountDownButton(Context context) {
        super(context);
        // 60 * 2 gives 120 seconds per countdown.
        countdownSeconds = 60 * 2;
        remainingSeconds = countdownSeconds;
        idleText = "获取验证码";
        handler = new CountDownHandler(this);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        countdownSeconds = 60 * 2;
        remainingSeconds = countdownSeconds;
        idleText = "获取验证码";
        handler = new CountDownHandler(this);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        countdownSeconds = 60 * 2;
        remainingSeconds = countdownSeconds;
        idleText = "获取验证码";
        handler = new CountDownHandler(this);
    }

    static final int MSG_TICK = 0;

    public void startCountDown() {
        remainingSeconds = countdownSeconds;
        setEnabled(false);
        // Removing any pending tick first stops a second start from running two tick chains at the
        // same time.
        handler.removeMessages(MSG_TICK);
        setText(remainingSeconds + "秒");
        setTextColor(this.getResources().getColor(R.color.hint_gray));
        // The first tick fires after one second and turns 120 into 119, so the label runs from
        // 120秒 down to 1秒.
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    public void resetButton() {
        handler.removeMessages(MSG_TICK);
        setText(idleText);
        setTextColor(this.getResources().getColor(R.color.title_bg));
        setEnabled(true);
        remainingSeconds = countdownSeconds;
    }

    /**
     * Stops ticking but leaves the text, color and disabled state as they are.
     */
    public void stopCountDown() {
        remainingSeconds = countdownSeconds;
        handler.removeMessages(MSG_TICK);
    }
}
