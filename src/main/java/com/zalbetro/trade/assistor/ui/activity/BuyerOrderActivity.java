/*
 * Lists the buyer's orders page by page, filtered by a status menu. First load, pull-to-refresh
 * and a menu choice all request page 1, while load-more requests the next page. pageIndex ties
 * each response back to its request: the result handler replaces the list for page 1 and appends
 * for later pages.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.entity.OrderBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.adapter.OrderListAdapter;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.widget.LevelMenu;
import com.zalbetro.trade.assistor.ui.widget.XListView;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.ParamBuilder;
import com.zalbetro.trade.assistor.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家订单：菜单按订单状态筛选(orderFlag 0~6)，分页加载
 */
public class BuyerOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener, LevelMenu.OnMenuClickListener {

	/**
	 * Passed to the order detail screen as its requestCode parameter.
	 */
	public static final int BUYER_ORDER_REQUEST = 1;
	private XListView orderList;
	private View filter;
	private LevelMenu menu;
	private OrderListAdapter adapter;
	/**
	 * Position of the chosen status menu entry, sent as the order filter; 0 on first load.
	 */
	private int orderFlag = 0;
	/**
	 * The page last requested, set before each post so the result and error handlers can tell a
	 * first page from a later one.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_buyer_order);
	}

	@Override
	protected void findWidgets() {
		orderList = findView(R.id.buyer_order_list);
		filter = findView(R.id.buyer_order_filter);
	}

	@Override
	protected void initComponent() {
		menu = new LevelMenu(this, getResources().getStringArray(R.array.buyer_order_menus));
		adapter = new OrderListAdapter(this, new ArrayList<OrderBean>());
		orderList.setPullLoadEnable(true);
		orderList.setPullRefreshEnable(true);
		// Page size given to the list; load-more is then toggled from each response's order count.
		orderList.setPageItemCount(10);
		orderList.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		orderList.setOnItemClickListener(this);
		orderList.setXListViewListener(this);
		menu.setOnMenuClickListener(this);
		filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggleMenuFor(v);
			}
		});
	}

	@Override
	protected void asyncRetriveData() {
		requestOrders(1);
	}

	private void requestOrders(int page) {
		pageIndex = page;
		// Parameters are the session, the status filter and the page number, the last two as
		// strings.
		HttpRequests.post(new RequestSpec(ApiMethod.GET_BUYER_ORDERS_LIST, UserSession.getSession(),
				Integer.toString(orderFlag), Integer.toString(page)),
				new ApiCallback(this, ActionType.GET_BUYER_ORDERS_LIST, RefreshEvent.GET_BUYER_ORDERS_LIST));
	}

	@Override
	public void onMenuClick(int parentPosition, View view, int position) {
		// The menu position is used directly as the status filter, and the list restarts at page
		// 1.
		orderFlag = position;
		requestOrders(1);
	}

	@Override
	public void onRefresh() {
		requestOrders(1);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one requested: after page 2 comes page 3.
		requestOrders(pageIndex + 1);
	}

	@SuppressWarnings("unchecked")
	public void refreshBuyerOrderList(Object result) {
		List<OrderBean> orders = (List<OrderBean>) result;
		// Both pull indicators are stopped, since either gesture may have started this load.
		stopLoading();
		orderList.togglePullLoadMoreByDataCount(orders.size());
		// Page 1 replaces the list, as on refresh or a new filter; later pages append.
		if (pageIndex > 1) {
			adapter.appendOrders(orders);
		} else {
			adapter.setOrders(orders);
		}
	}

	private void stopLoading() {
		orderList.stopRefresh();
		orderList.stopLoadMore();
	}

	@Override
	protected void showErrorMessage(String errorMsg) {
		super.showErrorMessage(errorMsg);
		stopLoading();
		// A first-page failure empties the list, so orders from an earlier filter do not linger; a
		// failed later page keeps the orders already loaded.
		if (pageIndex == 1) {
			adapter.setOrders(new ArrayList<OrderBean>());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderBean order = (OrderBean) parent.getItemAtPosition(position);
		// Rows with no order behind them are ignored.
		if (order == null) {
			return;
		}
		// Unpaid orders go straight to payment with their id and fee; all others open the detail
		// screen.
		if ("未支付".equals(order.getOrderState())) {
			ActivityLauncher.startWithParams(this, PayOrderActivity.class, ParamBuilder.create()
					.putString("orderID", order.getOrderID())
					.putString("orderSumFee", order.getOrderSumFeeWithoutSign()).getParams());
		} else {
			ActivityLauncher.startWithParams(this, OrderDetailActivity.class, ParamBuilder.create()
					.putString("orderID", order.getOrderID())
					.putInt("requestCode", BUYER_ORDER_REQUEST).getParams());
		}
	}
}
