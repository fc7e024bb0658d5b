/*
 * Runs ChargeActivity, opened from the personal screen after a demo login, through both payment
 * paths. The bank-card path starts BankGateway and resets UPPayAssistEx.lastTn, so the test can
 * tell a new transaction number arrived before it expects the plugin alert. The phone-card path
 * picks a carrier, waits for the computed amount, and then submits a card number and password.
 */
package com.zalbetro.trade.assistor.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.unionpay.UPPayAssistEx;
import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.stub.BankGateway;
import com.zalbetro.trade.assistor.ui.activity.ChargeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ChargeTest extends OrdersTestBase {

    @Test
    public void bankCardReachesTheUnionPayInstallPrompt() throws Exception {
        BankGateway.start();
        login("demo", "abc123");
        ChargeActivity charge = openFromPersonal(R.id.charge_txt, ChargeActivity.class);
        ((EditText) charge.findViewById(R.id.et_charge_money)).setText("100");
        // Cleared so the wait below passes only once this click has produced a transaction number.
        UPPayAssistEx.lastTn = null;
        charge.findViewById(R.id.btn_bank_charge).performClick();
        waitFor(() -> UPPayAssistEx.lastTn != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The alert must carry the install-plugin message.
        assertEquals("请先安装支付插件", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void phoneCardRecharge() throws Exception {
        login("demo", "abc123");
        ChargeActivity charge = openFromPersonal(R.id.charge_txt, ChargeActivity.class);
        charge.findViewById(R.id.rb_card_unicom).performClick();
        // The effect label is filled after a reply, so the card fields are typed only once it
        // shows 48.00.
        waitFor(() -> text(charge.findViewById(R.id.tv_card_effect)).equals("实际到账：48.00元"));
        ((EditText) charge.findViewById(R.id.et_card_no)).setText("1234567890");
        ((EditText) charge.findViewById(R.id.et_card_pwd)).setText("9876543210");
        charge.findViewById(R.id.btn_card_charge).performClick();
        waitFor(() -> toast().equals("充值卡已提交，等待卡商确认"));
    }
}
