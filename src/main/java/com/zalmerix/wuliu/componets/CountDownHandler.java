/*
 * Tick handler for CountDownButton: each MSG_TICK lowers the button's count, shows it and
 * schedules the next tick a second later while the count is above zero.
 */
package com.zalmerix.wuliu.componets;

import android.os.Handler;
import android.os.Message;

import com.zalmerix.wuliu.R;

class CountDownHandler extends Handler {
	final CountDownButton button;

	CountDownHandler(CountDownButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case CountDownButton.MSG_TICK:
			button.remainingSeconds--;
			// Example: at 1 the decrement gives 0, so the else branch restores the idle text,
			// color and enabled state instead of showing 0秒.
			if (button.remainingSeconds > 0) {
				button.setText(button.remainingSeconds + "秒");
				button.handler.sendEmptyMessageDelayed(CountDownButton.MSG_TICK, 1000);
			} else {
				button.setEnabled(true);
				button.setText(button.idleText);
				button.setTextColor(button.getResources().getColor(R.color.title_bg));
			}
		}
	}
}
