/*
 * Opens a recommended account from the home list. The clicked row's item must be a
 * HomeBean.Account. Without a session the user is sent to login; otherwise WebViewActivity opens
 * the buy page for that goods id, with the session added to the query.
 */
package com.zalbetro.trade.assistor.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.trade.assistor.service.entity.HomeBean;
import com.zalbetro.trade.assistor.ui.activity.LoginActivity;
import com.zalbetro.trade.assistor.ui.activity.WebViewActivity;
import com.zalbetro.trade.assistor.ui.fragment.HomeFragment;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.ParamBuilder;
import com.zalbetro.trade.assistor.util.UserSession;

/**
 * A recommended account opens its goods page, as a goods list row does; without a session, login.
 */
public class HomeAccountClickListener implements AdapterView.OnItemClickListener {
	private final HomeFragment fragment;

	public HomeAccountClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HomeBean.Account account = (HomeBean.Account) parent.getItemAtPosition(position);
		String session = UserSession.getSession();
		// A null or empty session counts as signed out, and the click is not repeated after login.
		if (TextUtils.isEmpty(session)) {
			ActivityLauncher.start(fragment.getActivity(), LoginActivity.class);
		} else {
			ActivityLauncher.startWithParams(fragment.getActivity(), WebViewActivity.class, ParamBuilder.create()
					.putString("title", "商品详情")
					.putString("URL", String.format("%s&goodsId=%s&session=%s",
							"https://trade.example/buy_goods_app/buy_Goods_Info?type=buy", account.getGoodID(), session))
					.getParams());
		}
	}
}
