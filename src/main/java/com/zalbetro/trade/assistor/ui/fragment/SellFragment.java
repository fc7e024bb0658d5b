/*
 * Sell tab that collects three choices, a game and then one of its client types and one of its
 * goods types, and opens the sell web page for them. The game list comes from the sell category
 * request. Each row click opens SellSelectActivity with the mode as both the intent flags and the
 * request code, and the returned index is stored in picked. The client and goods indexes point
 * into the chosen game's arrays, so picking a game clears them. The next button needs all three
 * choices and a session; otherwise it shows a prompt or opens login.
 */
package com.zalbetro.trade.assistor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.entity.SellCatrgoryBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.activity.LoginActivity;
import com.zalbetro.trade.assistor.ui.activity.SellSelectActivity;
import com.zalbetro.trade.assistor.ui.activity.WebViewActivity;
import com.zalbetro.trade.assistor.ui.base.BaseFragment;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.ParamBuilder;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Sell tab: pick a game, a client type and a goods type in SellSelectActivity (modes 1, 2, 3 as
 * intent flags), then the shop's sell page opens in WebViewActivity.
 */
public class SellFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Declared as ArrayList because it is passed whole with putParcelableArrayListExtra.
	 */
	private ArrayList<SellCatrgoryBean> games = new ArrayList<SellCatrgoryBean>();
	/** Chosen index per mode 1..3, -1 when none. */
	private int[] picked = { -1, -1, -1 };
	private TextView[] rows;
	/**
	 * The rows' layout texts, captured in initComponent and shown again whenever that row has no
	 * choice.
	 */
	private CharSequence[] hints = new CharSequence[3];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.createView(inflater.inflate(R.layout.sell, container, false));
	}

	@Override
	protected void findWidgets() {
		rows = new TextView[] { findView(R.id.sell_game), findView(R.id.sell_client), findView(R.id.sell_type) };
	}

	@Override
	protected void initComponent() {
		for (int i = 0; i < 3; i++) {
			hints[i] = rows[i].getText();
			showPicked(i);
		}
	}

	@Override
	protected void initListener() {
		for (TextView row : rows) {
			row.setOnClickListener(this);
		}
		this.<View>findView(R.id.sell_next).setOnClickListener(this);
	}

	@Override
	protected void asyncRetriveData() {
		HttpRequests.post(new RequestSpec(ApiMethod.GET_SELL_CATEGORY),
				new ApiCallback(this, ActionType.GET_SELL_CATEGORY, RefreshEvent.GET_SELL_CATEGORY));
	}

	@SuppressWarnings("unchecked")
	public void refreshSellCategory(Object result) {
		// Copied into a new ArrayList because the result is only known to be a List.
		games = new ArrayList<SellCatrgoryBean>((List<SellCatrgoryBean>) result);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sell_next) {
			sell();
			return;
		}
		// Row 0 is mode 1 (game), row 1 is mode 2 (client), and anything else is mode 3 (goods
		// type).
		int mode = v == rows[0] ? 1 : v == rows[1] ? 2 : 3;
		// No mode opens before the game list has loaded. Client and goods choices depend on a
		// game, so modes 2 and 3 are refused until one is picked.
		if (games.isEmpty() || mode > 1 && picked[0] < 0) {
			ToastUtils.showCustomToast("请先选择游戏");
			return;
		}
		Intent intent = new Intent(getActivity(), SellSelectActivity.class).setFlags(mode);
		// With no game picked, the selector gets index 0.
		intent.putParcelableArrayListExtra("games", games).putExtra("gameIndex", Math.max(picked[0], 0));
		startActivityForResult(intent, mode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || requestCode < 1 || requestCode > 3) {
			return;
		}
		if (requestCode == 1) {
			// A new game makes the old client and goods indexes meaningless: picked {0, 2, 1}
			// followed by choosing game 3 becomes {3, -1, -1}.
			picked[1] = picked[2] = -1;
		}
		// A missing "index" extra reads as 0.
		picked[requestCode - 1] = data.getIntExtra("index", 0);
		for (int i = 0; i < 3; i++) {
			showPicked(i);
		}
	}

	private void showPicked(int i) {
		if (picked[i] < 0) {
			rows[i].setText(hints[i]);
			return;
		}
		// Only reached when picked[i] is set. A client or goods choice is only possible with a
		// game chosen, so picked[0] is a valid index here.
		SellCatrgoryBean game = games.get(picked[0]);
		rows[i].setText(i == 0 ? game.getGameName() : i == 1 ? game.getClientTypes()[picked[1]].getClientTypeName()
				: game.getGoodTypes()[picked[2]].getGoodTypeName());
	}

	private void sell() {
		// All three choices are required; the session is checked only after that, and an empty one
		// opens login instead.
		if (picked[0] < 0 || picked[1] < 0 || picked[2] < 0) {
			ToastUtils.showCustomToast("请选择游戏、客户端和商品类型");
			return;
		}
		String session = UserSession.getSession();
		if (TextUtils.isEmpty(session)) {
			ActivityLauncher.start(getActivity(), LoginActivity.class);
			return;
		}
		SellCatrgoryBean game = games.get(picked[0]);
		ActivityLauncher.startWithParams(getActivity(), WebViewActivity.class, ParamBuilder.create()
				.putString("title", "出售商品")
				.putString("URL", String.format("%s&gameId=%s&clientType=%s&goodType=%s&session=%s",
						"https://trade.example/buy_goods_app/buy_Goods_Info?type=sell", game.getGameID(),
						game.getClientTypes()[picked[1]].getClientTypeID(), game.getGoodTypes()[picked[2]].getGoodTypeID(),
						session))
				.getParams());
	}
}
