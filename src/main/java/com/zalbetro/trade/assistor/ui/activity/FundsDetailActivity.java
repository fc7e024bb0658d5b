/*
 * Shows one fund record that arrives as a Serializable OrderInfo under the "order" extra.
 * initComponent reads the extra and, only when it is present, fills each label from the record.
 * Type and amount go through resource format strings, and the balance after the trade is shown
 * with two decimals. It then picks an icon from the record's big type name. With no extra, every
 * view keeps what the layout gives it.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.FundsBean.OrderInfo;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

public class FundsDetailActivity extends BaseActivity {

    private ImageView fundsLogo;
    private TextView fundsType;
    private TextView fundsMoney;
    private TextView fundsState;
    private TextView fundsId;
    private TextView fundsDate;
    private TextView fundsDesc;
    private Button confirm;
    private TextView fundsMoneyAfterTrade;
    /**
     * Null until initOrderInfo runs, and it stays null when the intent has no extras or no "order"
     * entry.
     */
    private OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.layout_activity_by_detail);
    }

    private void initOrderInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key must match the one FundsActivity uses when it starts this screen.
            orderInfo = (OrderInfo) bundle.getSerializable("order");
        }
    }

    private void setLogoWith(String bigType) {
        // TextUtils.equals accepts null, so a null or unknown type name matches none of the five
        // names and leaves the layout's image in place.
        if (TextUtils.equals(bigType, "充值")) {
            fundsLogo.setImageResource(R.drawable.todetail_purse_recharge_icon);
        } else if (TextUtils.equals(bigType, "购买")) {
            fundsLogo.setImageResource(R.drawable.todetail_purse_buy_icon);
        } else if (TextUtils.equals(bigType, "其他")) {
            fundsLogo.setImageResource(R.drawable.todetail_purse_other_icon);
        } else if (TextUtils.equals(bigType, "退款")) {
            fundsLogo.setImageResource(R.drawable.todetail_purse_refund_icon);
        } else if (TextUtils.equals(bigType, "出售")) {
            fundsLogo.setImageResource(R.drawable.todetail_purse_sale_icon);
        }
    }

    @Override
    protected void findWidgets() {
        fundsLogo = (ImageView) findViewById(R.id.byDetailFoods);
        fundsType = (TextView) findViewById(R.id.orderType);
        fundsMoney = (TextView) findViewById(R.id.tvPayMoney);
        fundsMoneyAfterTrade = (TextView) findViewById(R.id.tv_remain_funds);
        fundsState = (TextView) findViewById(R.id.tvOrderStates);
        fundsId = (TextView) findViewById(R.id.tvOrderNum);
        fundsDate = (TextView) findViewById(R.id.tvOrderDate);
        fundsDesc = (TextView) findViewById(R.id.tvOrderDesc);
        // Found but given no listener here, so tapping it does nothing from this class.
        confirm = (Button) findViewById(R.id.btnConfirm);
    }

    @Override
    protected void initComponent() {
        initOrderInfo();
        if (orderInfo != null) {
            // The type name and the amount are placed into resource format strings, so the label
            // wording lives in the string resources.
            fundsType.setText(String.format(getResources().getString(R.string.funds_detail_type),//
                    orderInfo.getTradeBigTypeName()));
            fundsMoney.setText(String.format(getResources().getString(R.string.funds_detail_money),//
                    orderInfo.getTradeMoney()));
            // "%.2f" needs a floating-point value and uses the default locale, e.g. 12.5 shows as
            // 12.50.
            fundsMoneyAfterTrade.setText(String.format("%.2f", orderInfo.getMoneyAfterTrade()));
            fundsState.setText(orderInfo.getTradeSmallTypeName());
            fundsId.setText(orderInfo.getRelationOrderNo());
            fundsDate.setText(orderInfo.getTradeDate());
            fundsDesc.setText(orderInfo.getTradeDesc());
            // The icon follows the same big type name shown in fundsType.
            setLogoWith(orderInfo.getTradeBigTypeName());
        }
    }

    @Override
    protected void initListener() {
    }
}
