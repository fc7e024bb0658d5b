/*
 * Splash timing: initComponent starts the logo animation, and doOtherThings schedules run on a
 * Handler of the current thread after the animation's duration.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

/** Splash: the logo fades in with welcome_loading, then MainActivity opens and this finishes. */
public class WelcomeActivity extends BaseActivity implements Runnable {

	private Animation loadingAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_welcome);
	}

	@Override
	protected void findWidgets() {
	}

	@Override
	protected void initComponent() {
		loadingAnim = AnimationUtils.loadAnimation(this, R.anim.welcome_loading);
		findViewById(R.id.welcome_logo).startAnimation(loadingAnim);
	}

	@Override
	protected void doOtherThings() {
		// Needs loadingAnim loaded by initComponent first, or getDuration fails on null.
		new Handler().postDelayed(this, loadingAnim.getDuration());
	}

	@Override
	public void run() {
		ActivityLauncher.start(this, MainActivity.class);
		// Finishing takes the splash off the back stack, so pressing back in MainActivity does not
		// return here.
		finish();
	}
}
