/*
 * Tests of the Personal tab in three session states. With no session, the panel shows its first
 * child, the charge entry is disabled and gray, and the login and register entries start those
 * screens. After login, the panel switches to its second child once user info arrives, shows
 * account, unread count and balance, and each entry starts its own screen. With a session the
 * server rejects, the tab clears the session and opens the login screen.
 */
package com.zalbetro.trade.assistor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.activity.BuyerOrderActivity;
import com.zalbetro.trade.assistor.ui.activity.ChargeActivity;
import com.zalbetro.trade.assistor.ui.activity.FundsActivity;
import com.zalbetro.trade.assistor.ui.activity.LoginActivity;
import com.zalbetro.trade.assistor.ui.activity.ProfileActivity;
import com.zalbetro.trade.assistor.ui.activity.RegistActivity;
import com.zalbetro.trade.assistor.ui.activity.SalerOrdersActivity;
import com.zalbetro.trade.assistor.ui.activity.SettingActivity;
import com.zalbetro.trade.assistor.util.PrefsUtils;
import com.zalbetro.trade.assistor.util.UserSession;

import org.junit.Test;

public class PersonTest extends OrdersTestBase {

    @Test
    public void loggedOutShowsLoginAndRegister() {
        View v = personal();
        // Child 0 of the switcher is the logged-out panel.
        assertEquals(0, ((ViewSwitcher) v.findViewById(R.id.user_info_panel)).getDisplayedChild());
        TextView charge = v.findViewById(R.id.charge_txt);
        assertFalse(charge.isEnabled());
        assertEquals(v.getContext().getColor(R.color.gray), charge.getCurrentTextColor());
        v.findViewById(R.id.id_login_goods).performClick();
        nextIntent(LoginActivity.class);
        v.findViewById(R.id.id_regist_goods).performClick();
        nextIntent(RegistActivity.class);
    }

    @Test
    public void loggedInShowsAccountAndEntries() throws Exception {
        login("demo", "abc123");
        View v = personal();
        ViewSwitcher panel = v.findViewById(R.id.user_info_panel);
        // The switch to the logged-in panel happens only after user info comes back.
        waitFor(() -> panel.getDisplayedChild() == 1);
        assertEquals("账号：demo", text(v.findViewById(R.id.user_name)));
        assertTrue(text(v.findViewById(R.id.user_message)).matches("未读消息：\\d+条"));
        assertTrue(text(v.findViewById(R.id.user_dollar)).matches("\\d+\\.\\d\\d"));
        // entries and screens are matched by index; each click's intent is consumed before the
        // next click.
        int[] entries = {R.id.charge_txt, R.id.buyer_orders, R.id.saler_orders, R.id.funds, R.id.profile, R.id.id_setting_button};
        Class<?>[] screens = {ChargeActivity.class, BuyerOrderActivity.class, SalerOrdersActivity.class, FundsActivity.class,
                ProfileActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            v.findViewById(entries[i]).performClick();
            nextIntent(screens[i]);
        }
    }

    @Test
    public void expiredSessionIsClearedAndLoginOpens() {
        // The server does not accept this session, and no userId is stored.
        PrefsUtils.putString("session", "expired-session");
        personal();
        // The tab's request fails with the session, and the app clears it before opening login.
        waitFor(() -> !UserSession.isLoggedIn());
        nextIntent(LoginActivity.class);
    }
}
