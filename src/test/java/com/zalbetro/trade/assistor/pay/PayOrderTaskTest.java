package com.zalbetro.trade.assistor.pay;

import com.pay.PayOrderTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unionpay.UPPayAssistEx;
import com.zalbetro.trade.assistor.stub.BankGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayOrderTaskTest {

    // The signature covers the raw TransId, which PayOrderTask sends unencoded: a "+" arrives as a space,
    // so the gateway's signature check fails, the app reports it and no trade reaches the plugin.
    @Test
    public void gatewayRejectsRequestWhoseSignedFieldsChanged() throws Exception {
        BankGateway.start();
        UPPayAssistEx.lastTn = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayOrderTask task = new PayOrderTask(activity, "CZ+1", "12.50");
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("创建订单失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(UPPayAssistEx.lastTn);
    }
}
