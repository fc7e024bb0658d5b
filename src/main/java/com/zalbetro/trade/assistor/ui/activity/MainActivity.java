/*
 * Hosts the main screen as four fragment tabs and handles the back key. findWidgets locates the
 * FragmentTabHost. initComponent attaches the Home, Buy, Sell and Personal fragments to the
 * main_content container, each with an icon-and-title indicator. A back press returns the user to
 * Home, and from Home a second press within two seconds exits.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.fragment.BuyFragment;
import com.zalbetro.trade.assistor.ui.fragment.HomeFragment;
import com.zalbetro.trade.assistor.ui.fragment.PersonFragment;
import com.zalbetro.trade.assistor.ui.fragment.SellFragment;
import android.support.v4.app.FragmentTabHost;

public class MainActivity extends BaseActivity {

	private FragmentTabHost mTabHost;
	/**
	 * These are the indicator titles. The tab tags used for lookups are the separate English
	 * strings passed to newTabSpec.
	 */
	private static final String HOME = "首页";
	private static final String BUY = "购买";
	private static final String SELL = "出售";
	private static final String PERSONAL = "个人";
	private long exitTime = 0L;

	@Override
	protected void initComponent() {
		initTabHost();
	}

	@Override
	protected void findWidgets() {
		// The layout must carry the framework tabhost id for this lookup to succeed.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
	}

	private void initTabHost() {
		// setup must come before any addTab. Each fragment is shown inside main_content and
		// receives an empty argument Bundle.
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.main_content);
		mTabHost.addTab(
				mTabHost.newTabSpec("Home").setIndicator(
						createIndicatorView(R.drawable.tab_home_selector, HOME)),
				HomeFragment.class, new Bundle());
		mTabHost.addTab(
				mTabHost.newTabSpec("Buy").setIndicator(
						createIndicatorView(R.drawable.tab_skill_selector, BUY)),
				BuyFragment.class, new Bundle());
		mTabHost.addTab(
				mTabHost.newTabSpec("Sell").setIndicator(
						createIndicatorView(R.drawable.tab_market_selector,
								SELL)), SellFragment.class, new Bundle());
		mTabHost.addTab(
				mTabHost.newTabSpec("Personal").setIndicator(
						createIndicatorView(R.drawable.tab_snow_selector,
								PERSONAL)), PersonFragment.class, new Bundle());
	}

	private View createIndicatorView(int imgId, String title) {
		ImageView iconImg = null;
		TextView titleText = null;
		View indicatorView = getLayoutInflater().inflate(
				R.layout.fragment_indicator_view, null);
		iconImg = (ImageView) indicatorView
				.findViewById(R.id.fragment_indicator_img);
		titleText = (TextView) indicatorView
				.findViewById(R.id.fragment_indicator_text);
		iconImg.setImageResource(imgId);
		titleText.setText(title);
		return indicatorView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_main);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// Back on any other tab returns to Home instead of exiting, and the event is consumed
			// either way. Only the first ACTION_DOWN counts, so holding the key does not repeat
			// this.
			if (TextUtils.equals(mTabHost.getCurrentTabTag(), "Home")) {
				exitApp();
			} else {
				mTabHost.setCurrentTabByTag("Home");
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private void exitApp() {
		// Exiting takes two presses within 2000 ms. A first press at t=10000 with exitTime 0 shows
		// the toast and stores 10000. A press at 11500 gives 1500, not over 2000, so the
		// Application's onTerminate is called. Because exitTime starts at 0, the first press
		// always toasts.
		if (System.currentTimeMillis() - exitTime > 2000L) {
			ToastUtils.showCustomToast("再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			this.getApplication().onTerminate();
		}
	}

	public FragmentTabHost getTabHost() {
		return mTabHost;
	}
}
