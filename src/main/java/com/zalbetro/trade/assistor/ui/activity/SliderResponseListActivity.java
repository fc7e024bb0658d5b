/*
 * Shows one kind of goods filter, such as types, prices, clients or servers, picked by the
 * CLICK_TYPE extra. doOtherThings reads the game id, good type and client type from the launching
 * intent, and asyncRetriveData posts them as a GET_GOOD_CATEGORY request. The response reaches
 * refreshGoodCategoryData, which takes the matching list from the GoodCategoryBean and puts it in
 * the ListView. Tapping an item returns its name under the CLICK_TYPE key, plus the updated ids,
 * through setResult and then finishes.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.service.entity.GoodCategoryBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.adapter.CommonTypeAdapter;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

import java.util.List;

/**
 * 筛选条件页面
 * 
 */
public class SliderResponseListActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout mLlControlBtn;
	private ListView mLvSlider;
	private String mGameId;
	private GoodCategoryBean mGBean;
	/**
	 * These defaults are overwritten by intent extras, which are null when absent;
	 * asyncRetriveData turns null back into "".
	 */
	String mGoodType = "";
	String mClientType = "";
	/**
	 * Matched by substring to choose a list, and also used as the result extra key for the chosen
	 * item's name.
	 */
	String mArrayKey;
	CommonTypeAdapter adapter;

	@Override
	protected void doOtherThings() {
		mArrayKey = getIntent().getStringExtra("CLICK_TYPE");
		mGameId = getIntent().getStringExtra("gameId");
		mGoodType = getIntent().getStringExtra("mGoodType");
		mClientType = getIntent().getStringExtra("mClientType");
	}
	
	@SuppressWarnings("rawtypes")
	private List getList() {
		List list = null;
		if (mArrayKey.contains("goodTypes")) {
			list = mGBean.getGoodTypes();
		}
		if (mArrayKey.contains("goodPrices")) {
			list = mGBean.getGoodPrices();
		}
		if (mArrayKey.contains("goodClients")) {
			list = mGBean.getGoodClients();
		}
		if (mArrayKey.contains("gameServers")) {
			list = mGBean.getGameServers();
		}
		return list;
	}

	@Override
	protected void findWidgets() {
		mLvSlider = (ListView) findViewById(R.id.lv_slider_list);
		mLlControlBtn = (LinearLayout) findViewById(R.id.ll_control_button);
		mLlControlBtn.setVisibility(View.GONE);
	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
		// Only the id named by the key changes. For example, with "goodPrices", mGoodPrice becomes
		// that row's id, mGoodType and mClientType go back as received, and mGameServer is "".
		mLvSlider.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mArrayKey.contains("goodTypes")) {
					mGoodType = adapter.idAt(position);
				}
				if (mArrayKey.contains("goodClients")) {
					mClientType = adapter.idAt(position);
				}
				String goodPrice = "";
				if (mArrayKey.contains("goodPrices")) {
					goodPrice = adapter.idAt(position);
				}
				String gameServer = "";
				if (mArrayKey.contains("gameServers")) {
					gameServer = adapter.idAt(position);
				}
				
				Intent intent = new Intent();
				intent.putExtra(mArrayKey, adapter.nameAt(position));
				intent.putExtra("mGoodType", mGoodType);
				intent.putExtra("mClientType", mClientType);
				intent.putExtra("mGoodPrice", goodPrice);
				intent.putExtra("mGameServer", gameServer);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void asyncRetriveData() {
		// Null extras become "" so the request never carries null for these two fields.
		if (mClientType == null) {
			mClientType = "";
		}
		if (mGoodType == null) {
			mGoodType = "";
		}
		HttpRequests.post(new RequestSpec(ApiMethod.GET_GOOD_CATEGORY, mGameId,mGoodType,mClientType),
				new ApiCallback(this, ActionType.GET_GOOD_CATEGORY,RefreshEvent.REFRESH_GOOD_CATEGORY_DATA));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_slider_response_list);
	}

	/**
	 * For a null or empty list it shows a toast and leaves any earlier adapter in place.
	 */
	public void refreshGoodCategoryData(Object object) {
		mGBean = (GoodCategoryBean) object;
		List<?> list = getList();
		if (list == null || list.isEmpty()) {
			ToastUtils.showCustomToast("该商品无此筛选条件");
		} else {
			initAdapter(list);
		}
	}

	private void initAdapter(List<?> list) {
		// Each response gets a new adapter; the click listener reads ids and names from whichever
		// adapter is current.
		adapter = new CommonTypeAdapter(SliderResponseListActivity.this, list);
		mLvSlider.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
	}
}
