/*
 * Tops up the account balance in two ways. The bank button posts the amount to get an order
 * number, which getOrderNumSuccess hands to PayOrderTask with the amount. The card path keeps
 * three things in step: the chosen card type, its denomination list in the spinner and the card
 * list from the server, and each type change reloads all three. The spinner choice is matched to a
 * card by its face value, both to show the credited amount and to build the card charge request.
 * An optional "money" extra prefills the amount.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pay.PayOrderTask;
import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.entity.CardInfoBean;
import com.zalbetro.trade.assistor.service.entity.OperationBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值：银行卡(宝付订单 + 银联插件)或手机充值卡。可带"money"(差额)
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

	/** cardTypeId 1 移动, 2 联通, 3 电信 */
	private static final int[] MONEY_ARRAYS = { R.array.mobile_charge_money,
			R.array.unicom_charge_money, R.array.telcom_charge_money };
	private EditText moneyEdit, cardNoEdit, cardPwdEdit;
	private RadioGroup cardTypes;
	private Spinner cardMoney;
	private TextView cardEffect;
	private List<CardInfoBean> cards = new ArrayList<CardInfoBean>();
	/**
	 * Always 1, 2 or 3, one more than the checked radio index; MONEY_ARRAYS is indexed with
	 * cardTypeId - 1.
	 */
	private int cardTypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_charge);
	}

	@Override
	protected void findWidgets() {
		moneyEdit = findView(R.id.et_charge_money);
		cardNoEdit = findView(R.id.et_card_no);
		cardPwdEdit = findView(R.id.et_card_pwd);
		cardTypes = findView(R.id.rg_card_type);
		cardMoney = findView(R.id.sp_card_money);
		cardEffect = findView(R.id.tv_card_effect);
	}

	@Override
	protected void initComponent() {
		// A missing extra reads as 0 and leaves the field empty; a value of 12.5 is shown as
		// "12.5".
		double money = getIntent().getDoubleExtra("money", 0);
		if (money > 0) {
			moneyEdit.setText(String.valueOf(money));
		}
	}

	@Override
	protected void initListener() {
		findViewById(R.id.btn_bank_charge).setOnClickListener(this);
		findViewById(R.id.btn_card_charge).setOnClickListener(this);
		cardTypes.setOnCheckedChangeListener(this);
		cardMoney.setOnItemSelectedListener(this);
	}

	@Override
	protected void asyncRetriveData() {
		selectCardType(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectCardType(group.indexOfChild(group.findViewById(checkedId)));
	}

	/**
	 * Example: index 1 sets cardTypeId 2, shows the second denomination array and asks the server
	 * for type 2 cards. Clearing cards first stops the old type's cards from matching while the
	 * request is pending, so the effect text stays empty until refreshCardInfo runs.
	 */
	private void selectCardType(int index) {
		cardTypeId = index + 1;
		cards.clear();
		cardMoney.setAdapter(ArrayAdapter.createFromResource(this, MONEY_ARRAYS[index],
				android.R.layout.simple_spinner_item));
		HttpRequests.post(new RequestSpec(ApiMethod.GET_CARD_DETAIL_INFO, Integer.toString(cardTypeId)),
				new ApiCallback(this, ActionType.GET_CARD_DETAIL_INFO, RefreshEvent.REFRESH_CARD_INFO));
	}

	@SuppressWarnings("unchecked")
	public void refreshCardInfo(Object result) {
		cards = (List<CardInfoBean>) result;
		showCardEffect();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		showCardEffect();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Linear search by face value against the spinner's current item. Returns null when the list
	 * is empty or no card matches; then the effect text is blank and the card button sends
	 * nothing.
	 */
	private CardInfoBean selectedCard() {
		for (CardInfoBean card : cards) {
			if (card.getCardFace().equals(cardMoney.getSelectedItem())) {
				return card;
			}
		}
		return null;
	}

	private void showCardEffect() {
		CardInfoBean card = selectedCard();
		cardEffect.setText(card == null ? "" : getString(R.string.card_effect_money, card.getEffectMoney()));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_bank_charge) {
			// Sends the raw text of the amount field; getOrderNumSuccess reads the same field
			// again for the pay step.
			HttpRequests.post(new RequestSpec(ApiMethod.GET_BAOFU_ORDER_INFO, UserSession.getSession(),
					moneyEdit.getText().toString()),
					new ApiCallback(this, ActionType.BAOFU_PAY, RefreshEvent.GET_ORDER_NUM_SUCCESS));
			return;
		}
		CardInfoBean card = selectedCard();
		if (card != null) {
			// The card charge carries the session, the card type, the matched card's detail id,
			// and the typed card number and password.
			HttpRequests.post(new RequestSpec(ApiMethod.CARD_CHARGE, UserSession.getSession(),
					Integer.toString(cardTypeId), card.getCardDetailId(),
					cardNoEdit.getText().toString(), cardPwdEdit.getText().toString()),
					new ApiCallback(this, ActionType.CARD_CHARGE, RefreshEvent.REFRESH_CARD_CHARGE));
		}
	}

	/** 宝付订单号：交给银联插件支付，到账以服务器为准 */
	public void getOrderNumSuccess(Object orderNo) {
		new PayOrderTask(this, (String) orderNo, moneyEdit.getText().toString()).execute();
	}

	/**
	 * Shows the server's operation text from the OperationBean as a toast.
	 */
	public void refreshCardCharge(Object result) {
		ToastUtils.showCustomToast(((OperationBean) result).getOperation());
	}
}
