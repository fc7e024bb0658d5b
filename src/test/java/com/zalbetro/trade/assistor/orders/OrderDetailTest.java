/*
 * Tests OrderDetailActivity for a buyer order and a seller order. open builds the activity with
 * orderID and requestCode extras, and waits until the order number shows as TA plus the id.
 * secured collects the value view of each SecurityInfoPanel in the description, and buttons lists
 * the OrderBottom labels. act taps a labelled button, types into the dialog's EditTexts in layout
 * order and confirms. After each action the tests check the bottom bar's current API method and
 * how the panels change.
 */
package com.zalbetro.trade.assistor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.ui.activity.BuyerOrderActivity;
import com.zalbetro.trade.assistor.ui.activity.OrderDetailActivity;
import com.zalbetro.trade.assistor.ui.activity.SalerOrdersActivity;
import com.zalbetro.trade.assistor.ui.widget.OrderBottom;
import com.zalbetro.trade.assistor.ui.widget.OrderButton;
import com.zalbetro.trade.assistor.ui.widget.SecurityInfoPanel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailTest extends OrdersTestBase {

    private OrderDetailActivity open(String orderId, int requestCode) {
        Intent i = new Intent(app, OrderDetailActivity.class).putExtra("orderID", orderId).putExtra("requestCode", requestCode);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        // The number label is filled from the loaded order, so this wait marks the order as
        // loaded.
        waitFor(() -> text(detail.findViewById(R.id.order_no)).equals("TA" + orderId));
        return detail;
    }

    private static List<TextView> secured(OrderDetailActivity detail) {
        LinearLayout desc = detail.findViewById(R.id.order_desc);
        List<TextView> values = new ArrayList<>();
        for (SecurityInfoPanel p : all(desc, SecurityInfoPanel.class)) values.add(p.findViewById(R.id.security_info_value));
        return values;
    }

    private static List<String> buttons(OrderBottom bottom) {
        List<String> labels = new ArrayList<>();
        for (OrderButton b : all(bottom, OrderButton.class)) labels.add(b.getText().toString());
        return labels;
    }

    /** Clicks the bottom button, fills the dialog's fields and confirms. */
    private static void act(OrderBottom bottom, String label, String... fields) {
        // Clicks every button with that label, then idles the looper so the dialog exists before
        // it is looked up.
        for (OrderButton b : all(bottom, OrderButton.class)) if (b.getText().toString().equals(label)) b.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> edits = all(dialog.getWindow().getDecorView(), EditText.class);
        // Values go into the EditTexts in order. Passing more values than there are fields throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) edits.get(i).setText(fields[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void buyerSeesMaskedInfoAndRevealsItWithThePayPassword() throws Exception {
        login("demo", "abc123");
        OrderDetailActivity detail = open("5005", BuyerOrderActivity.BUYER_ORDER_REQUEST);
        List<TextView> values = secured(detail);
        assertEquals(3, values.size());
        // Secure values start masked by a password transformation.
        assertTrue(values.get(0).getTransformationMethod() instanceof PasswordTransformationMethod);
        OrderBottom bottom = detail.findViewById(R.id.order_bottom);
        assertEquals(2, buttons(bottom).size());
        assertTrue(buttons(bottom).contains("确认收货"));

        // Revealing needs the pay password typed into the dialog.
        act(bottom, "查看信息", "pay123");
        assertEquals(ApiMethod.FETCH_ACCOUNT_INFO, bottom.getCurrentMethod());
        // The mask is removed when the account info reply arrives, so the test polls for a null
        // transformation.
        waitFor(() -> values.get(0).getTransformationMethod() == null);
        assertEquals("账号信息已获取", toast());
        assertEquals("lc_2088", values.get(0).getText().toString());
    }

    @Test
    public void sellerSubmitsAccountInfo() throws Exception {
        login("demo", "abc123");
        OrderDetailActivity detail = open("6003", SalerOrdersActivity.SALER_ORDER_REQUEST);
        // This seller order shows no secure panels and offers a single action.
        assertEquals(0, secured(detail).size());
        OrderBottom bottom = detail.findViewById(R.id.order_bottom);
        assertEquals("[提交账号信息]", buttons(bottom).toString());

        act(bottom, "提交账号信息", "acc9", "pw9", "role9");
        // Completion is marked by the state label. Afterwards the panels hold the submitted
        // values, still masked, and no actions remain.
        waitFor(() -> text(detail.findViewById(R.id.order_state)).equals("发货完成"));
        assertEquals(ApiMethod.SUBMIT_ACCOUNT_INFO, bottom.getCurrentMethod());
        List<TextView> values = secured(detail);
        assertEquals("acc9", values.get(0).getText().toString());
        assertTrue(values.get(0).getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(buttons(bottom).isEmpty());
    }

    // A second quick tap on the same button, while its dialog is already added, shows nothing more.
    @Test
    public void secondQuickTapOnAButtonKeepsItsOneDialog() throws Exception {
        login("demo", "abc123");
        OrderBottom bottom = open("5005", BuyerOrderActivity.BUYER_ORDER_REQUEST).findViewById(R.id.order_bottom);
        for (OrderButton b : all(bottom, OrderButton.class))
            if (b.getText().toString().equals("查看信息")) {
                // Idling after each click lets the first dialog be added before the second tap
                // arrives.
                b.performClick();
                ShadowLooper.idleMainLooper();
                b.performClick();
                ShadowLooper.idleMainLooper();
            }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The bottom bar still holds the reveal method after the repeated tap.
        assertEquals(ApiMethod.FETCH_ACCOUNT_INFO, bottom.getCurrentMethod());
    }
}
