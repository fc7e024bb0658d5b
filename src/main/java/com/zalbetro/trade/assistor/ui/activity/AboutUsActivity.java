/*
 * A static about screen: it only inflates its layout through the base activity, so the widget and
 * setup hooks stay empty.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

/** 关于我们 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_about_us);
	}

	@Override
	protected void findWidgets() {
	}

	@Override
	protected void initComponent() {
	}
}
