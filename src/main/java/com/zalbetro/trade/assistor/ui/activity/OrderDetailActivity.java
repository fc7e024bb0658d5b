/*
 * Shows one order's details and the action buttons the current user may use on it. The order id
 * and the caller's request code come from the launching intent, and asyncRetriveData posts a
 * detail request. notifyRefreshView takes either of two results. The detail bean redraws the
 * number, date, state, description rows and bottom buttons. An operation result shows its message,
 * then either reveals the security panels or reloads the order. Which buttons appear depends on
 * the state text, the good type code and whether the screen was opened for a buyer order.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;
import com.zalbetro.trade.assistor.service.entity.OperationBean;
import com.zalbetro.trade.assistor.service.entity.OrderDetailBean;
import com.zalbetro.trade.assistor.service.entity.OrderMethodBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.widget.AccountInfoDialog;
import com.zalbetro.trade.assistor.ui.widget.AlipayDialog;
import com.zalbetro.trade.assistor.ui.widget.OrderBottom;
import com.zalbetro.trade.assistor.ui.widget.SecurityInfoPanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {

	private static final String TAG = "ZalbeTro:OrderDetailActivity";
	
	private TextView orderNo, orderCreateTime, orderState;
	private LinearLayout orderDesc;
	private OrderBottom orderBottom;
	private String orderIdStr;
	/**
	 * Compared with BuyerOrderActivity.BUYER_ORDER_REQUEST to tell the buyer view from the seller
	 * view.
	 */
	private int requestCode;
	/**
	 * Stays null until the first detail result arrives. Every button and state helper reads it.
	 */
	private OrderDetailBean orderDetailBean;

	@Override
	protected void findWidgets() {
		initFromIntentExtras();
		orderNo = (TextView) findViewById(R.id.order_no);
		orderCreateTime = (TextView) findViewById(R.id.order_create_time);
		orderState = (TextView) findViewById(R.id.order_state);
		orderDesc = (LinearLayout) findViewById(R.id.order_desc);
		orderBottom = (OrderBottom) findViewById(R.id.order_bottom);
	}

	private void initFromIntentExtras() {
		// The launching intent must carry extras with orderID and requestCode. A missing
		// requestCode reads as 0.
		Bundle bundle = getIntent().getExtras();
		orderIdStr = bundle.getString("orderID");
		requestCode = bundle.getInt("requestCode");
	}

	@Override
	protected void initComponent() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_order_detail);
	}

	@Override
	protected void asyncRetriveData() {
		// Sends the order id with GET_ORDER_DETAIL. It runs again after each action result except
		// an account-info fetch.
		HttpRequests.post(
				new RequestSpec(ApiMethod.GET_ORDER_DETAIL, orderIdStr),
				new ApiCallback(this, ActionType.GET_ORDER_DETAIL,
						RefreshEvent.REFRESH_COMMON));
	}

	public void notifyRefreshView(Object object) {
		if (object instanceof OperationBean) {
			OperationBean operationBean = (OperationBean) object;
			ToastUtils.showCustomToast(operationBean.getOperation());
			// An account-info fetch needs no reload, because the panels built from the description
			// are simply revealed. Any other action changed the order, so the detail is fetched
			// again to redraw its state and buttons.
			if (orderBottom.getCurrentMethod() == ApiMethod.FETCH_ACCOUNT_INFO) {
				showSecurityInfo();
			} else {
				asyncRetriveData();
			}
		} else if (object instanceof OrderDetailBean) {
			orderDetailBean = (OrderDetailBean) object;
			refreshOrderDetail();
		}
	}

	private void refreshOrderDetail() {
		orderNo.setText(orderDetailBean.getOrderNo());
		orderCreateTime.setText(orderDetailBean.getOrderCreateDate());
		orderState.setText(orderDetailBean.getOrderState());
		setOrderDesc(orderDetailBean.getOrderDesc());
		setBottomButton();
	}

	private void setOrderDesc(List<String> orderDescList) {
		// Rows from a previous load are removed first so a reload does not append duplicates.
		clearOrderDesc();
		View temp = null;
		for (String orderDesc : orderDescList) {
			// Lines starting with a colon become security panels, and all other lines become plain
			// text rows.
			if (isSecurityInfo(orderDesc)) {
				temp = createSecurityInfoItem(orderDesc);
			} else {
				temp = createTextItem(orderDesc);
			}
			this.orderDesc.addView(temp);
		}
	}

	private boolean isSecurityInfo(String text) {
		return text.startsWith(":");
	}

	private void clearOrderDesc() {
		// The first two children are fixed parts of the layout. Every row added after them is
		// removed by repeatedly removing the child at index 2.
		int keptChildCount = 2;
		while (orderDesc.getChildCount() != keptChildCount) {
			orderDesc.removeViewAt(keptChildCount);
		}
	}

	private View createSecurityInfoItem(String securityInfo) {
		SecurityInfoPanel securityInfoPanel = (SecurityInfoPanel) View.inflate(
				this, R.layout.security_info, null);
		// For ":A:B", split yields ["", "A", "B"], length 3, so init gets A and B. Any other
		// shape, such as ":A" or ":A:" (split drops trailing empties), leaves the panel
		// uninitialised but still added.
		String[] originArray = securityInfo.split(":");
		int length = 3;
		if (originArray.length == length) {
			securityInfoPanel.init(originArray[1], originArray[2]);
		}
		return securityInfoPanel;
	}

	private View createTextItem(String textInfo) {
		View textItem = View.inflate(this, R.layout.text_info, null);
		TextView info = (TextView) textItem.findViewById(R.id.info);
		info.setText(textInfo);
		return textItem;
	}

	private void setBottomButton() {
		orderBottom.removeAllViews();
		// An unpaid order gets only the pay button, whatever its type. Otherwise the good type
		// picks the button set. Integer.valueOf throws on non-numeric text, and types other than
		// 30, 40 and 50 leave the bar empty.
		if (getOrderState() == 1) {
			orderBottom.setBottomButton(getPayButton());
		} else {
			switch (Integer.valueOf(orderDetailBean.getGoodBigType())) {
			case 30:
				addButtonForAccount();
				break;
			case 40:
				addButtonForShowChongHao();
				break;
			case 50:
				addButtonForRecharge();
				break;
			}
		}
	}

	private void addButtonForRecharge() {
		Map<String, DialogFragment> map = new HashMap<String, DialogFragment>();
		// While the order waits to ship, a seller can submit it. Once it has shipped, both sides
		// get the fetch-info button and a buyer also gets confirm.
		switch (getOrderState()) {
		case 2:
			if (!isBuyerOrder()) {
				map = addSubmitOrderButton(map);
			}
			break;
		case 3:
		case 4:
			map = addGetInfoButton(map);
			if (isBuyerOrder()) {
				map = addConfirmButton(map);
			}
			break;
		}
		orderBottom.setBottomButton(map);
	}

	private void addButtonForShowChongHao() {
		Map<String, DialogFragment> map = new HashMap<String, DialogFragment>();
		// A buyer always gets the show-info button. A seller gets submit-info while the order
		// waits to ship, and a buyer gets confirm after shipping.
		if (isBuyerOrder()) {
			map = addShowInfoButton(map);
		}
		switch (getOrderState()) {
		case 2:
			if (!isBuyerOrder()) {
				map = addSubmitInfoButton(map);
			}
			break;
		case 3:
			if (isBuyerOrder()) {
				map = addConfirmButton(map);
			}
			break;
		}
		orderBottom.setBottomButton(map);
	}

	private void addButtonForAccount() {
		Map<String, DialogFragment> map = new HashMap<String, DialogFragment>();
		// Only buyers get a button, so sellers see an empty bar.
		if (isBuyerOrder()) {
			map = addShowInfoButton(map);
		}
		orderBottom.setBottomButton(map);
	}

	private Map<String, DialogFragment> addShowInfoButton(Map<String, DialogFragment> map) {
		// Keys are the button labels, so a repeated label replaces the earlier dialog, and a
		// HashMap keeps no insertion order. Each dialog carries the API method, the order id with
		// the current session, and the action type.
		map.put(
				getResources().getString(
						R.string.order_detail_show_info_button),
				AlipayDialog.newInstance(this, new OrderMethodBean(
						ApiMethod.FETCH_ACCOUNT_INFO, new String[] {
								orderIdStr, UserSession.getSession() },
						ActionType.FETCH_ACCOUNT_INFO)));
		return map;
	}

	private Map<String, DialogFragment> addSubmitInfoButton(
			Map<String, DialogFragment> map) {
		map.put(
				getResources().getString(
						R.string.order_detail_submit_info_button),
				AccountInfoDialog.newInstance(this, new OrderMethodBean(
						ApiMethod.SUBMIT_ACCOUNT_INFO, new String[] {
								orderIdStr, UserSession.getSession() },
						ActionType.SUBMIT_ACCOUNT_INFO)));
		return map;
	}

	private Map<String, DialogFragment> addConfirmButton(Map<String, DialogFragment> map) {
		// Checks the buyer view again and skips the button when the order is already confirmed, so
		// callers need not check this themselves.
		if (isBuyerOrder() && !orderDetailBean.isConfirmOrder()) {
			map.put(
					getResources().getString(
							R.string.order_detail_confirm_button),
					AlipayDialog.newInstance(this, new OrderMethodBean(ApiMethod.CONFIRM_RECEIVER_ORDER, 
							new String[] {orderIdStr, UserSession.getSession()}, ActionType.CONFIRM_RECEIVER_ORDER)));
		}
		return map;
	}

	private Map<String, DialogFragment> addSubmitOrderButton(
			Map<String, DialogFragment> map) {
		map.put(
				getResources()
						.getString(R.string.order_detail_submit_order_button),
				AlipayDialog.newInstance(this, new OrderMethodBean(
						ApiMethod.SUBMIT_ORDER, new String[] { orderIdStr,
								UserSession.getSession() },
						ActionType.CONFIRM_RECEIVER_ORDER)));
		return map;
	}

	private boolean isBuyerOrder() {
		// Any other request code is treated as the seller side.
		return requestCode == BuyerOrderActivity.BUYER_ORDER_REQUEST;
	}

	private Map<String, DialogFragment> addGetInfoButton(Map<String, DialogFragment> map) {
		// Uses the same fetch method as the show-info button, under a different label.
		map.put(
				getResources().getString(
						R.string.order_detail_get_info_button),
				AlipayDialog.newInstance(this, new OrderMethodBean(
						ApiMethod.FETCH_ACCOUNT_INFO, new String[] {
								orderIdStr, UserSession.getSession() },
						ActionType.FETCH_ACCOUNT_INFO)));
		return map;
	}

	private Map<String, DialogFragment> getPayButton() {
		Map<String, DialogFragment> bottomMap = new HashMap<String, DialogFragment>();
		bottomMap.put(
				getResources().getString(R.string.order_detail_pay_button),
				AlipayDialog.newInstance(this, new OrderMethodBean(
						ApiMethod.PAY_ORDER, new String[] { orderIdStr,
								UserSession.getSession() }, ActionType.PAY_ORDER)));
		return bottomMap;
	}

	public int getOrderState() {
		String originState = orderDetailBean.getOrderState();
		int orderState;
		// Maps the state text to codes: unpaid is 1, awaiting shipment is 2, shipment done is 3,
		// and anything else is -1, which matches no state case in the button switches.
		if (TextUtils.equals(originState, "未支付")) {
			orderState = 1;
		} else if (TextUtils.equals(originState, "发货完成")) {
			orderState = 3;
		} else if (TextUtils.equals(originState, "待发货")) {
			orderState = 2;
		} else {
			orderState = -1;
		}
		return orderState;
	}

	private void showSecurityInfo() {
		View temp = null;
		int index = 0;
		int length = orderDesc.getChildCount();
		// Visits every description row. Text rows are skipped, and each security panel is told to
		// reveal its content.
		while (index < length) {
			temp = orderDesc.getChildAt(index);
			if (temp instanceof SecurityInfoPanel) {
				((SecurityInfoPanel) temp).showSecurityInfo();
			}
			index++;
		}
	}
}
