/*
 * Shows the seller's orders or listed goods in a pull-to-refresh list, filtered through a
 * two-level sliding menu on the right. Menu choices, list gestures and onResume all go through
 * requestOrders, which records the flag and page and posts a request. notifyRefreshView takes the
 * result, stops the list's loading indicators and either replaces or appends rows depending on the
 * stored page. isSaled, set by the last menu choice, decides whether a tapped row opens order
 * details or a web page. menu is assigned only in initSlidingMenu, so initComponent must run
 * before initListener.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.ParamBuilder;
import com.zalbetro.trade.assistor.util.UserSession;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.service.entity.OrderBean;
import com.zalbetro.trade.assistor.ui.adapter.OrderCardAdapter;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.widget.LevelMenu;
import com.zalbetro.trade.assistor.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SalerOrdersActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Request code placed in the bundle sent to OrderDetailActivity.
	 */
	public static final int SALER_ORDER_REQUEST = 2;
	private XListView orderList;
	private ImageButton options;
	/**
	 * Page of the latest request, stored before the response arrives so setOrderList can tell a
	 * first page from a later one.
	 */
	int pageIndex = 1;
	/**
	 * Flag of the latest request, reused by refresh, load-more and onResume; it starts at 0, the
	 * first sold filter.
	 */
	int orderFlag = 0;
	private LevelMenu menu;
	SlidingMenu slidingMenu;
	TextView mTvShadow;
	/**
	 * Starts true to match the initial orderFlag of 0, which belongs to the sold group.
	 */
	private boolean isSaled = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_sellers_list);

	}

	@Override
	protected void findWidgets() {
		orderList = (XListView) findViewById(R.id.orderlist);
		mTvShadow = (TextView) findViewById(R.id.tvShadow);
		// Created here because initComponent configures it next.
		slidingMenu = new SlidingMenu(this);
		options = (ImageButton) findViewById(R.id.options);
	}

	@Override
	protected void initComponent() {
		initSlidingMenu();
		orderList.setPullLoadEnable(true);
		orderList.setPullRefreshEnable(true);
		orderList.setPageItemCount(10);
		// The adapter starts empty; XListView hands it back wrapped in a HeaderViewListAdapter,
		// which setOrderList unwraps.
		orderList.setAdapter(new OrderCardAdapter(this,
				new ArrayList<OrderBean>()));
	}

	@Override
	protected void initListener() {
		options.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});
		orderList.setOnItemClickListener(this);
		orderList.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refreshing restarts at page 1 with the current filter.
				requestOrders(orderFlag, 1);
			}

			@Override
			public void onLoadMore() {
				// Asks for the page after the last one requested, e.g. page 3 once page 2 has
				// loaded.
				requestOrders(orderFlag, pageIndex + 1);
			}
		});

		menu.setOnMenuClickListener(new LevelMenu.OnMenuClickListener() {
			@Override
			public void onMenuClick(int level, View v, int position) {
				// The on-sale group is added first and the sold group second in initSlidingMenu,
				// matching levels 0 and 1 here.
				switch (level) {
				case 1:
					onSelectSaled(position);
					break;
				case 0:
					onSelectOnSale(position);
					break;
				}
			}
		});
		doSliderListener();
	}

	private void initSlidingMenu() {

		// Entry positions 0 to 6 map to order flags in onSelectSaled.
		Vector<LevelMenu.SMenu> saled = new Vector<LevelMenu.SMenu>();
		saled.add(new LevelMenu.SMenu("全部", null));
		saled.add(new LevelMenu.SMenu("未支付", null));
		saled.add(new LevelMenu.SMenu("待发货", null));
		saled.add(new LevelMenu.SMenu("发货完成", null));
		saled.add(new LevelMenu.SMenu("交易成功", null));
		saled.add(new LevelMenu.SMenu("已退款", null));
		saled.add(new LevelMenu.SMenu("已取消", null));

		// Entry positions map to order flags in onSelectOnSale.
		Vector<LevelMenu.SMenu> onSaleStates = new Vector<LevelMenu.SMenu>();
		onSaleStates.add(new LevelMenu.SMenu("全部", null));
		onSaleStates.add(new LevelMenu.SMenu("待审核", null));
		onSaleStates.add(new LevelMenu.SMenu("已上架", null));
		onSaleStates.add(new LevelMenu.SMenu("已下架", null));
		onSaleStates.add(new LevelMenu.SMenu("待处理", null));
		onSaleStates.add(new LevelMenu.SMenu("已完成", null));
		onSaleStates.add(new LevelMenu.SMenu("已删除", null));

		LevelMenu.SMenu soldMenu = new LevelMenu.SMenu("已售", null);
		soldMenu.setSecondMenus(saled);
		LevelMenu.SMenu onSaleMenu = new LevelMenu.SMenu("在售", null);
		onSaleMenu.setSecondMenus(onSaleStates);

		Vector<LevelMenu.SMenu> menus = new Vector<LevelMenu.SMenu>();
		menus.add(onSaleMenu);
		menus.add(soldMenu);
		menu = new LevelMenu(this, menus);// 创建菜单

		LinearLayout menuLayout = (LinearLayout) View.inflate(this,
				R.layout.left_menu, null);
		menuLayout.addView(menu.getView());

		initSliderMenu(menuLayout);

	}

	private void initSliderMenu(LinearLayout container) {
		slidingMenu.setMenu(container);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setFadeDegree(0.35f);
		// the menu keeps the configured width, the rest of the screen stays visible
		slidingMenu.setBehindOffset(UserSession.getDisplayMetrics(this).widthPixels
				- UserSession.getMenuWidth(this));
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	}

	private void doSliderListener() {
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
				// The shadow view is visible only while the menu is open.
				mTvShadow.setVisibility(View.VISIBLE);
			}
		});
		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				mTvShadow.setVisibility(View.GONE);
			}
		});
	}

	public void notifyRefreshView(Object result) {
		// A null result leaves the rows and the loading indicators as they are.
		if (result != null) {
			orderList.stopLoadMore();
			orderList.stopRefresh();
			// Unchecked cast: the result must be a list of OrderBean.
			setOrderList((List) result);
		}
	}

	// sold orders use the order flags 0 to 6
	final void onSelectSaled(final int position) {
		// Set before the request so that later taps open order details.
		isSaled = true;
		// Closes the menu the choice was made in.
		slidingMenu.toggle();
		// The position is used as the flag, e.g. position 3 requests flag 3, page 1; any other
		// position sends nothing.
		switch (position) {
		case 0:
			requestOrders(0, 1);
			break;
		case 1:
			requestOrders(1, 1);
			break;
		case 2:
			requestOrders(2, 1);
			break;
		case 3:
			requestOrders(3, 1);
			break;
		case 4:
			requestOrders(4, 1);
			break;
		case 5:
			requestOrders(5, 1);
			break;
		case 6:
			requestOrders(6, 1);
			break;
		}
	}

	// goods on sale use the order flags 13 (all) and 7 to 12
	final void onSelectOnSale(final int position) {
		isSaled = false;
		slidingMenu.toggle();
		// Position 0 requests flag 13, every other position requests position + 6, e.g. position 2
		// requests flag 8.
		switch (position) {
		case 0:
			requestOrders(13, 1);
			break;
		case 1:
			requestOrders(7, 1);
			break;
		case 2:
			requestOrders(8, 1);
			break;
		case 3:
			requestOrders(9, 1);
			break;
		case 4:
			requestOrders(10, 1);
			break;
		case 5:
			requestOrders(11, 1);
			break;
		case 6:
			requestOrders(12, 1);
			break;
		}
	}

	final void requestOrders(int requestFlag, int pageIndex) {
		// When no user is logged in, nothing is sent and pageIndex and orderFlag keep their old
		// values.
		if (UserSession.isLoggedIn()) {
			this.pageIndex = pageIndex;
			orderFlag = requestFlag;
			// The session, flag and page are sent as strings; the reply is handled by an
			// ApiCallback bound to this activity.
			HttpRequests.post(
					new RequestSpec(ApiMethod.GET_SELLER_ORDERS_LIST,
							UserSession.getSession(), Integer.toString(requestFlag),
							Integer.toString(pageIndex)),
					new ApiCallback(this, ActionType.GET_SELLER_ORDERS_LIST,
							RefreshEvent.REFRESH_COMMON));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The position goes to the header-wrapping adapter, which accounts for any header rows
		// before reaching the orders.
		OrderBean orderBean = (OrderBean) orderList.getAdapter().getItem(position);
		if(isSaled){
			Bundle bundle = new Bundle();
			bundle.putString("orderID", orderBean.getOrderID());
			bundle.putInt("requestCode", SALER_ORDER_REQUEST);
			ActivityLauncher.startWithBundle(SalerOrdersActivity.this,
					OrderDetailActivity.class, bundle);
		}else{
			// For goods on sale, the row's order ID is sent as the goods id in the page URL,
			// together with the session.
			ActivityLauncher.startWithParams(SalerOrdersActivity.this, WebViewActivity.class, 
					ParamBuilder.create().putString("title", "商品详情")
					.putString("URL", 
							String.format("%s&goodsId=%s&session=%s", 
									"https://trade.example/buy_goods_app/buy_Goods_Info?type=buy",
									orderBean.getOrderID(), UserSession.getSession())).getParams());
		}
		
	}

	@SuppressWarnings("unchecked")
	private void setOrderList(List<OrderBean> orders) {
		// Load-more is switched by the number of rows returned.
		orderList.togglePullLoadMoreByDataCount(orders.size());
		HeaderViewListAdapter mainAdapter = (HeaderViewListAdapter) orderList
				.getAdapter();
		OrderCardAdapter orderAdapter = (OrderCardAdapter) mainAdapter
				.getWrappedAdapter();
		// Later pages are added below the existing rows; page 1 replaces them.
		if (pageIndex > 1) {
			orderAdapter.appendOrders(orders);
		} else {
			orderAdapter.setOrders(orders);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 of the current filter whenever the screen comes back to the front,
		// including its first display.
		requestOrders(orderFlag, 1);
	}

	@Override
	protected void showErrorMessage(String message) {
		super.showErrorMessage(message);
		// An empty list clears the rows when the failed request was for page 1, and adds nothing
		// for later pages.
		setOrderList(new ArrayList<OrderBean>());
		orderList.stopLoadMore();
		orderList.stopRefresh();
	}
}
