package com.zalmerix.wuliu.componets;

import android.os.Handler;
import android.os.Message;

import com.zalmerix.wuliu.R;

class CountDownHandler extends Handler {
	final CountDownButton button;

	CountDownHandler(CountDownButton button1) {
		super();
		button = button1;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			button.remainingSeconds--;
			if (button.remainingSeconds > 0) {
				button.setText(button.remainingSeconds + "秒");
				button.handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				button.setEnabled(true);
				button.setText(button.idleText);
				button.setTextColor(button.getResources().getColor(R.color.title_bg));
			}
		}
	}
}
