/*
 * Runs the captcha button countdown. Call setRemaining with the seconds, then send any message to
 * start it; each tick shows the count and schedules the next one second later.
 */
package com.zalbetro.trade.assistor.ui.countdown;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.zalbetro.trade.assistor.R;

/** 获取验证码按钮的倒计时, 每秒一次; setRemaining(0)停止并恢复按钮 */
public class CountdownHandler extends Handler {
	private final Activity activity;
	private final Button button;
	private int remaining;

	public CountdownHandler(Activity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public void setRemaining(int remaining) {
		this.remaining = remaining;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dropping pending ticks first stops two countdowns from running at once if a new start
		// message arrives mid count.
		removeMessages(1);
		if (remaining > 0 && !activity.isFinishing()) {
			button.setEnabled(false);
			// Post-decrement shows the current value: setRemaining(3) shows 3, 2, 1, and the
			// fourth tick restores the button. A finishing activity also ends the count early.
			button.setText(activity.getString(R.string.captcha_countdown, remaining--));
			sendEmptyMessageDelayed(1, 1000);
		} else {
			remaining = 0;
			button.setEnabled(true);
			button.setText(R.string.get_captcha);
		}
	}
}
