/*
 * Covers the two order lists and the LevelMenu widget behind their filters. The buyer test filters
 * BuyerOrderActivity through its popup menu, loads an empty second page and opens a row's detail.
 * The seller test picks groups in SalerOrdersActivity's inline level menu and opens a web page or
 * a detail per row. Two further tests drive LevelMenu on a bare activity. The helpers menus, level
 * and id build titled items, reach a level's ListView and read the order at list position 1.
 */
package com.zalbetro.trade.assistor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.OrderBean;
import com.zalbetro.trade.assistor.ui.activity.BuyerOrderActivity;
import com.zalbetro.trade.assistor.ui.activity.OrderDetailActivity;
import com.zalbetro.trade.assistor.ui.activity.SalerOrdersActivity;
import com.zalbetro.trade.assistor.ui.activity.WebViewActivity;
import com.zalbetro.trade.assistor.ui.widget.LevelMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Vector;

/** Buyer orders (popup filter, pages, rows) and seller orders (level menu groups, rows). */
public class OrderListsTest extends OrdersTestBase {

    @Test
    public void buyerOrdersFilterPageAndOpenDetail() throws Exception {
        login("demo", "abc123");
        BuyerOrderActivity orders = openFromPersonal(R.id.buyer_orders, BuyerOrderActivity.class);
        ListView list = orders.findViewById(R.id.buyer_order_list);
        waitFor(() -> orderRows(list) > 0);
        int all = orderRows(list);

        orders.findViewById(R.id.buyer_order_filter).performClick();
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Passes the same value as position and id.
        menu.performItemClick(null, 4, 4); // 交易成功
        // Fewer rows than before shows the filter took effect, and every remaining row must show
        // the chosen state.
        waitFor(() -> orderRows(list) < all);
        assertAllStates(list, "交易成功");

        orders.onLoadMore(); // XListView's load more, off for this short page: page 2 is empty
        // The empty page brings up the no-more toast and leaves the filtered rows in place.
        waitFor(() -> toast().equals("目前没有更多交易记录了"));
        assertAllStates(list, "交易成功");

        clickOrder(list, "5006");
        Intent detail = nextIntent(OrderDetailActivity.class);
        assertEquals("5006", detail.getStringExtra("orderID"));
        // Read with a default of 0, so a missing extra fails the comparison.
        assertEquals(BuyerOrderActivity.BUYER_ORDER_REQUEST, detail.getIntExtra("requestCode", 0));
    }

    @Test
    public void sellerOrdersMenuGroupsAndRows() throws Exception {
        // This login returns the session, which the web URL below must embed.
        String session = login("demo", "abc123");
        SalerOrdersActivity orders = openFromPersonal(R.id.saler_orders, SalerOrdersActivity.class);
        ListView list = orders.findViewById(R.id.orderlist);
        waitFor(() -> orderRows(list) > 0);
        orders.findViewById(R.id.options).performClick();
        ListView groups = orders.findViewById(R.id.listview);
        // The level container is two parents up from the first level's ListView; its child 1 holds
        // the second level.
        ViewGroup levels = (ViewGroup) groups.getParent().getParent();

        groups.performItemClick(null, 0, 0); // 在售
        ((ListView) levels.getChildAt(1).findViewById(R.id.listview)).performItemClick(null, 2, 2); // 已上架
        waitFor(() -> "7002".equals(id(list)));
        assertAllStates(list, "已上架");
        clickOrder(list, "7002");
        // A goods row opens WebViewActivity with a URL built from the goods id and the session.
        assertEquals("https://trade.example/buy_goods_app/buy_Goods_Info?type=buy&goodsId=7002&session=" + session,
                nextIntent(WebViewActivity.class).getStringExtra("URL"));

        // The menu is reopened, and the same first-level ListView is used for the second pick.
        orders.findViewById(R.id.options).performClick();
        groups.performItemClick(null, 1, 1); // 已售
        ((ListView) levels.getChildAt(1).findViewById(R.id.listview)).performItemClick(null, 1, 1); // 未支付
        waitFor(() -> "6001".equals(id(list)));
        assertAllStates(list, "未支付");
        clickOrder(list, "6001");
        Intent detail = nextIntent(OrderDetailActivity.class);
        assertEquals("6001", detail.getStringExtra("orderID"));
        assertEquals(SalerOrdersActivity.SALER_ORDER_REQUEST, detail.getIntExtra("requestCode", 0));
    }

    // In the popup, a row with a second level keeps the window open; the second-level pick reaches the listener and closes it.
    @Test
    public void popupMenuPicksASecondLevelItem() {
        // A plain Activity is enough, because LevelMenu is built directly on it.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Vector<LevelMenu.SMenu> top = menus("在售", "已售");
        top.get(1).setSecondMenus(menus("全部", "未支付"));
        LevelMenu menu = new LevelMenu(screen, top);
        int[] picked = { -9, -9 };
        // Encodes the level and position as 10 * parent + position, so level 1, position 1 gives
        // 11.
        menu.setOnMenuClickListener((parent, view, position) -> picked[0] = 10 * parent + position);
        menu.toggleMenuFor(screen.findViewById(android.R.id.content));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ViewGroup levels = (ViewGroup) menu.getView();
        level(levels, 0).performItemClick(null, 1, 1); // 已售
        // A first-level row that has second menus leaves the popup open.
        assertTrue(popup.isShowing());
        level(levels, 1).performItemClick(null, 1, 1); // 未支付
        assertEquals(11, picked[0]);
        assertFalse(popup.isShowing());
    }

    // With three levels open, a rightward swipe drops the third and shows the first again beside the second.
    @Test
    public void swipeBackFromTheThirdLevelShowsTheFirstAgain() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Vector<LevelMenu.SMenu> top = menus("在售", "已售"), second = menus("全部", "未支付");
        top.get(0).setSecondMenus(second);
        second.get(1).setSecondMenus(menus("今天", "本周"));
        ViewGroup levels = (ViewGroup) new LevelMenu(screen, top).getView();
        // Set as the content directly, so the dispatched touches go to the level container.
        screen.setContentView(levels);
        level(levels, 0).performItemClick(null, 0, 0);
        level(levels, 1).performItemClick(null, 1, 1);
        // After the two picks the third level is open and the first level is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, levels.getChildAt(0).getVisibility());
        long t = SystemClock.uptimeMillis();
        // Down at x 10, move to x 300, up at x 300, all at y 50 with one timestamp: a 290-pixel
        // drag to the right.
        for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } })
            levels.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, levels.getChildCount());
        assertEquals(View.VISIBLE, levels.getChildAt(0).getVisibility());
    }

    private static Vector<LevelMenu.SMenu> menus(String... titles) {
        Vector<LevelMenu.SMenu> menus = new Vector<>();
        for (String title : titles) menus.add(new LevelMenu.SMenu(title, null));
        return menus;
    }

    private static ListView level(ViewGroup levels, int i) {
        // Finds a level's ListView by R.id.listview inside that level's child view.
        return (ListView) levels.getChildAt(i).findViewById(R.id.listview);
    }

    private static String id(ListView list) {
        // Reads position 1, not 0. Any item there that is not an OrderBean gives null, so a wait
        // on it keeps polling.
        Object o = list.getItemAtPosition(1);
        return o instanceof OrderBean ? ((OrderBean) o).getOrderID() : null;
    }
}
