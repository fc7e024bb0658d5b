/*
 * Shows the list of games to buy. The hooks find the list, the letter view and the tip text, and
 * attach a GameListAdapter with pull refresh and pull load turned off. They then post a game-list
 * request whose callback is bound to this fragment and REFRESH_BUY_VIEW. refreshBuyView hands a
 * result's games to the adapter. A tap on a game row opens GoodsListActivity with parameters from
 * buildParams. Public methods scroll the list to a name and show or hide the index tip.
 */
package com.zalbetro.trade.assistor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.InputValidator;
import com.zalbetro.trade.assistor.util.ParamBuilder;
import com.zalbetro.trade.assistor.util.ParamEntry;
import com.zalbetro.trade.assistor.service.entity.GameBean;
import com.zalbetro.trade.assistor.service.entity.GlobalBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.activity.GoodsListActivity;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;
import com.zalbetro.trade.assistor.ui.adapter.GameListAdapter;
import com.zalbetro.trade.assistor.ui.base.BaseFragment;
import com.zalbetro.trade.assistor.ui.widget.LetterView;
import com.zalbetro.trade.assistor.ui.widget.XListView;

import java.util.List;

public class BuyFragment extends BaseFragment {
	
	/**
	 * Position of the categoryID entry in the list buildParams creates: gameID is added first at
	 * 0, categoryID second at 1.
	 */
	private static final int CATEGOTY = 1;
	private XListView mGameList;
	private LetterView letterView;
	private TextView selectedTipTxt;
	GameListAdapter mGameListAdapter;

	private void initBuyGameList() {
		mGameList.setPullLoadEnable(false);
		mGameList.setPullRefreshEnable(false);
		// The cast requires MainActivity as the host; any other host throws ClassCastException
		// here.
		mGameListAdapter = new GameListAdapter((MainActivity)getActivity());
		mGameList.setAdapter(mGameListAdapter);
	}
	
	/**
	 * The adapter maps the tapped name to its game id, giving the list [gameID, categoryID] from
	 * GlobalBean, or just [gameID] when GlobalBean reports that no category was chosen.
	 */
	final List<ParamEntry> buildParams(String gameName) {
		String gameId = mGameListAdapter.getGameId(gameName);
		List<ParamEntry> params = ParamBuilder.create()
				.addParam("gameID", gameId)
				.addParam("categoryID", GlobalBean.getCategory()).getParams();
		if (GlobalBean.isNotChoose()) {
			// An int argument removes by position, so this relies on the insertion order above and
			// drops the categoryID entry.
			params.remove(CATEGOTY);
		}
		return params;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.buy, container, false);
		return super.createView(view);
	}

	@Override
	protected void findWidgets() {
		mGameList = findView(R.id.buy_gamelist);
		letterView = findView(R.id.letterview);
		selectedTipTxt = findView(R.id.index_tips);
	}

	@Override
	protected void initComponent() {
		initBuyGameList();
	}

	@Override
	protected void asyncRetriveData() {
		HttpRequests.post(new RequestSpec(ApiMethod.GET_GAME_LIST),
				new ApiCallback(this, ActionType.GET_GAME_LIST,
						RefreshEvent.REFRESH_BUY_VIEW));
	}

	public void refreshBuyView(Object result) {
		// Unchecked cast; the GET_GAME_LIST callback delivers a List<GameBean>.
		List<GameBean> games = (List<GameBean>) result;
		mGameListAdapter.setGames(games);
	}

	public void setSelectItemPos(String name) {
		// positionOf looks the name up in the adapter, and offset 0 puts that row at the very top
		// of the list.
		int selectPos = mGameListAdapter.positionOf(name);
		mGameList.setSelectionFromTop(selectPos, 0);
	}

	public void showSearchBarSelectedTip(String indexKey) {
		selectedTipTxt.setText(indexKey);
		selectedTipTxt.setVisibility(View.VISIBLE);
	}

	public void hideSearchBarSelectedTip() {
		selectedTipTxt.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		mGameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is shifted down by one before the adapter is read, so a tap
				// on position 1 reads entry 0.
				String gameName = mGameListAdapter.getEntry(position - 1);
				// Rows whose text passes isHotOrUpperLetter open nothing; only other entries
				// launch the goods list.
				if (!InputValidator.isHotOrUpperLetter(gameName)) {
					ActivityLauncher.startWithParams(getActivity(), GoodsListActivity.class, buildParams(gameName));
				}
			}
		});
	}
}
