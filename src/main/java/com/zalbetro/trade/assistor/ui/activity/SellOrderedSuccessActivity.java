/*
 * Shows two buttons; tapping either one first finishes the activities above MainActivity, and the
 * goSeeGoodsButton then opens SalerOrdersActivity.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.TradeAssistorApp;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

public class SellOrderedSuccessActivity extends BaseActivity implements View.OnClickListener{

	private Button mGoSeeMyGoodsButton;
	private Button mGoOnSellButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_sellordered_success);
	}

	@Override
	protected void findWidgets() {
		mGoSeeMyGoodsButton = (Button)findViewById(R.id.goSeeGoodsButton);
		mGoOnSellButton = (Button)findViewById(R.id.goOnSellButton);
	}

	@Override
	protected void initComponent() {
		
	}

	@Override
	protected void initListener() {
		mGoSeeMyGoodsButton.setOnClickListener(this);
		mGoOnSellButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs before the switch, so both buttons clear the stack down to MainActivity.
		TradeAssistorApp.finishActivitiesAbove(MainActivity.class);
		switch (v.getId()) {
		case R.id.goSeeGoodsButton:
			ActivityLauncher.start(this,SalerOrdersActivity.class);
			break;
		case R.id.goOnSellButton:
			break;
		}
		
	}

}
