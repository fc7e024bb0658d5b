/*
 * Tests of the payment screen against the server, started with orderID and orderSumFee extras,
 * either directly or by clicking a row of the buyer's orders. A newly registered account without a
 * pay password sees only the button to set one, which opens the password screen in set mode. A
 * screen that gets the top-up result before any user info still loads, and later balances switch
 * between the pay and recharge buttons. The full flow from the orders list covers a balance short
 * of the order, which tops up the difference, then a wrong and a right pay password, after which
 * both screens close and the orders list reopens.
 */
package com.zalbetro.trade.assistor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.UserBean;
import com.zalbetro.trade.assistor.ui.activity.BuyerOrderActivity;
import com.zalbetro.trade.assistor.ui.activity.ChangePayPasswordActivity;
import com.zalbetro.trade.assistor.ui.activity.ChargeActivity;
import com.zalbetro.trade.assistor.ui.activity.PayOrderActivity;
import com.zalbetro.trade.assistor.util.Md5Utils;
import com.zalbetro.trade.assistor.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.net.URL;

public class PayOrderTest extends OrdersTestBase {

    @Test
    public void withoutPayPasswordItOpensChangePayPassword() throws Exception {
        // The nanoTime remainder supplies the last eight digits, so each run registers a number
        // the server has not seen yet.
        String mobile = "137" + (10000000 + System.nanoTime() % 90000000);
        api("getSmsCaptcha", "mobile", mobile, "sentType", "9901", "session", "");
        String code;
        // Reads back from the server the captcha it issued for this number, which registration
        // needs.
        try (InputStream in = new URL("http://server.example:10000/sms?mobile=" + mobile).openStream()) {
            code = new String(in.readAllBytes());
        }
        // Stores only the session, not a userId as login does; the registration password is hashed
        // and salted the same way as in login.
        PrefsUtils.putString("session", api("register", "mobile", mobile, "pwd", Md5Utils.md5("abc123") + SALT,
                "smsCaptcha", code, "deviceFlag", "20").getAsJsonObject("result").get("session").getAsString());
        Intent intent = new Intent(app, PayOrderActivity.class).putExtra("orderID", "5001").putExtra("orderSumFee", "30.00");
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // User info arrives asynchronously, and the set-password button only shows once it says
        // there is no pay password.
        waitFor(() -> pay.findViewById(R.id.set_pay_pass_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pay.findViewById(R.id.pay_btn).getVisibility());
        pay.findViewById(R.id.set_pay_pass_btn).performClick();
        // The default is true, so the assertion only passes when the intent carries
        // password=false.
        assertFalse(nextIntent(ChangePayPasswordActivity.class).getBooleanExtra("password", true));
    }

    @Test
    public void resultBeforeUserInfoThenBalanceEnoughAfterTopUp() throws Exception {
        login("demo", "abc123");
        Intent intent = new Intent(app, PayOrderActivity.class).putExtra("orderID", "5001").putExtra("orderSumFee", "30.00");
        // a recreated screen gets the top-up screen's result before any user info
        ActivityController<PayOrderActivity> screen = Robolectric.buildActivity(PayOrderActivity.class, intent).create().start();
        PayOrderActivity pay = screen.get();
        // onActivityResult is protected, so it is invoked through reflection, with request code
        // 888, RESULT_OK and no data.
        ReflectionHelpers.callInstanceMethod(pay, "onActivityResult", ClassParameter.from(int.class, 888),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        screen.resume();
        // The pay password field appears once user info for the demo account, which has a pay
        // password, has loaded after resume.
        waitFor(() -> pay.findViewById(R.id.et_pay_pwd).getVisibility() == View.VISIBLE);

        // user info with the balance short, then (after a top-up) enough: the pay button comes back
        pay.refreshUserBaLance(new Gson().fromJson("{userBalance:'10.00',payPassword:true}", UserBean.class));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_btn).getVisibility());
        // A balance of 50.00 covers 30.00, so pay shows again and recharge hides.
        pay.refreshUserBaLance(new Gson().fromJson("{userBalance:'50.00',payPassword:true}", UserBean.class));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_btn).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.recharge_btn).getVisibility());
    }

    @Test
    public void payFromBuyerOrders() throws Exception {
        String session = login("demo", "abc123");
        BuyerOrderActivity orders = openFromPersonal(R.id.buyer_orders, BuyerOrderActivity.class);
        ListView list = orders.findViewById(R.id.buyer_order_list);
        // The orders list fills only after the server replies.
        waitFor(() -> orderRows(list) > 0);

        // balance short of the 880.00 order: top-up with the difference
        clickOrder(list, "5002");
        PayOrderActivity pay = next(PayOrderActivity.class);
        waitFor(() -> pay.findViewById(R.id.recharge_btn).getVisibility() == View.VISIBLE);
        // The balance is read from the server so the expected text follows whatever the demo
        // account holds.
        String balance = api("getUserInfo", "session", session).getAsJsonObject("result").get("userBalance").getAsString();
        assertEquals("当前余额为：" + balance + "元，请先充值", text(pay.findViewById(R.id.tv_user_balance)));
        pay.findViewById(R.id.recharge_btn).performClick();
        // The money extra is the shortfall; with a balance of 470.10 it is 880 - 470.10 = 409.90,
        // and the 0.001 delta absorbs double rounding.
        assertEquals(880 - Double.parseDouble(balance), nextIntent(ChargeActivity.class).getDoubleExtra("money", 0), 0.001);

        // the 30.00 order: a wrong pay password, then the right one
        clickOrder(list, "5001");
        PayOrderActivity pay2 = next(PayOrderActivity.class);
        EditText pwd = pay2.findViewById(R.id.et_pay_pwd);
        waitFor(() -> pwd.getVisibility() == View.VISIBLE);
        assertTrue(text(pay2.findViewById(R.id.tv_user_balance)).matches("当前可用余额为：\\d+\\.\\d\\d元"));
        pwd.setText("wrong1");
        pay2.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> toast().equals("支付密码错误，请重新输入"));
        // After the wrong password the field is cleared for the next try.
        assertEquals("", pwd.getText().toString());
        pwd.setText("pay123");
        pay2.findViewById(R.id.pay_btn).performClick();
        // Success finishes the payment screen, and the orders screen is finishing too, while a new
        // BuyerOrderActivity is started.
        waitFor(pay2::isFinishing);
        assertEquals("支付成功", toast());
        assertTrue(orders.isFinishing());
        nextIntent(BuyerOrderActivity.class);
    }
}
