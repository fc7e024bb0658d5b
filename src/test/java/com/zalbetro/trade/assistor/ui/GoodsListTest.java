/*
 * Tests of the goods list for game 1, which each start with the first page of 10 goods loaded.
 * rows() and price() account for one non-goods row before the goods and one after. One test covers
 * loading the next page from the footer, pulling down to refresh back to one page, and the price
 * and time sorts. Others open the filter menu, pick options through the filter screen, whose
 * result is handed back by hand, and confirm or cancel. The last test checks that a row opens
 * login without a session, and with one, a web page whose URL carries the goods id and session.
 */
package com.zalbetro.trade.assistor.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.GoodBean;
import com.zalbetro.trade.assistor.ui.activity.GoodsListActivity;
import com.zalbetro.trade.assistor.ui.activity.SliderResponseListActivity;
import com.zalbetro.trade.assistor.ui.activity.WebViewActivity;
import com.zalbetro.trade.assistor.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;

public class GoodsListTest extends BrowseBase {

    /**
     * Both fields are set in openGame1 before each test and read by the helpers.
     */
    private GoodsListActivity goods;
    private ListView list;

    @Before
    public void openGame1() {
        goods = start(GoodsListActivity.class, new Intent(app, GoodsListActivity.class).putExtra("gameID", "1"));
        list = (ListView) goods.findViewById(R.id.xlv_goods);
        // The first page holds 10 goods.
        waitFor(() -> rows() == 10);
    }

    private int rows() {
        // The list count includes one row before the goods and one after them, so a count of 12
        // means 10 goods.
        return list.getCount() - 2;
    }

    private double price(int row) {
        // row + 1 skips the row before the goods; the price is stored as a string.
        return Double.parseDouble(((GoodBean) list.getItemAtPosition(row + 1)).getPrice());
    }

    private void click(int id) {
        goods.findViewById(id).performClick();
    }

    private void drag(float from, float to) {
        long t = SystemClock.uptimeMillis();
        // A down, two moves and an up on one vertical line, in list coordinates, each event later
        // than the one before.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        // the first move scrolls the closed (empty) header back into the list, as a finger's first moves do
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_MOVE, 50, from + 20, 0));
        // Ending the gesture here, far below the start, pulls the list down far enough that the
        // test then sees it refresh to 10 rows.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
    }

    @Test
    public void loadMoreRefreshAndSort() {
        goods.findViewById(R.id.xlistview_footer_hint).performClick();
        // Page 2 adds 2 goods, and the hint then hides, so no further page is offered.
        waitFor(() -> rows() == 12);
        assertEquals(View.GONE, goods.findViewById(R.id.xlistview_footer_hint).getVisibility());
        click(R.id.ib_slider); // opening and closing the menu keeps the page reached: no page 2 again
        click(R.id.btn_slider_cancel);
        assertEquals(View.GONE, goods.findViewById(R.id.xlistview_footer_hint).getVisibility());
        // Pulling down reloads only the first page.
        drag(20, 300);
        waitFor(() -> rows() == 10);

        // Each sort tap reloads 10 rows, and one known price tells which order arrived: 30 at row
        // 1 after the first tap, 880 at row 0 after the second, 360 at row 1 for time.
        click(R.id.btn_price);
        waitFor(() -> rows() == 10 && price(1) == 30);
        click(R.id.btn_price);
        waitFor(() -> rows() == 10 && price(0) == 880);
        click(R.id.btn_time);
        waitFor(() -> rows() == 10 && price(1) == 360);
    }

    /** Picks option of the menu's row (asked for as clickType) in the filter screen and hands the result back; returns the menu. */
    private ListView pick(int row, String clickType, int option) {
        // Row 1 of the menu is the price range and row 3 the game server.
        ListView menu = (ListView) goods.findViewById(R.id.lv_slider);
        menu.performItemClick(null, row, row);
        Intent pick = next();
        // next() returns the filter screen's intent here; a click that started nothing would make
        // pick null and this line throw.
        assertEquals(clickType, pick.getStringExtra("CLICK_TYPE"));
        // The filter screen is built with the very intent the menu started, so it sees the same
        // click type.
        SliderResponseListActivity slider = start(SliderResponseListActivity.class, pick);
        ListView options = (ListView) slider.findViewById(R.id.lv_slider_list);
        // Each filter offers 3 options, loaded from the server.
        waitFor(() -> options.getCount() == 3);
        options.performItemClick(null, option, option);
        assertEquals(Activity.RESULT_OK, shadowOf(slider).getResultCode());
        // The result is handed to the goods screen as the answer to the pick intent, which is how
        // the menu row gets the picked label.
        shadowOf(goods).receiveResult(pick, Activity.RESULT_OK, shadowOf(slider).getResultIntent());
        return menu;
    }

    @Test
    public void filterPickedInSliderListThenCancelResets() {
        click(R.id.ib_slider);
        // The shadow view stays visible while the menu is open.
        assertEquals(View.VISIBLE, goods.findViewById(R.id.tv_shadow).getVisibility());
        ListView menu = pick(1, "goodPrices", 0);
        // The picked option's label replaces the row's default label.
        assertEquals("100元以下", menu.getItemAtPosition(1));

        click(R.id.btn_confirm);
        // Confirm applies the 100-and-under filter, which leaves 5 goods, and closes the menu.
        waitFor(() -> rows() == 5);
        assertEquals(View.GONE, goods.findViewById(R.id.tv_shadow).getVisibility());

        click(R.id.ib_slider);
        click(R.id.btn_cancel);
        // Waiting for at least 10 and then asserting exactly 10 makes a wrong count fail with its
        // value rather than time out.
        waitFor(() -> rows() >= 10);
        assertEquals(10, rows());
        // Cancel puts the menu's default labels back.
        assertEquals("价格区间", menu.getItemAtPosition(1));
    }

    @Test
    public void priceAndServerPickedOneAfterTheOtherAreBothApplied() {
        click(R.id.ib_slider);
        // Both picks made before one confirm must hold together, leaving the 2 goods priced 140
        // and 360.
        pick(1, "goodPrices", 1);
        ListView menu = pick(3, "gameServers", 0);
        assertEquals("100-500元", menu.getItemAtPosition(1));
        assertEquals("龙城一区", menu.getItemAtPosition(3));
        click(R.id.btn_confirm);
        waitFor(() -> rows() == 2);
        assertEquals(140, price(0), 0);
        assertEquals(360, price(1), 0);

        click(R.id.ib_slider);
        // The same two picks in reverse order give the same 2 rows.
        pick(3, "gameServers", 0);
        pick(1, "goodPrices", 1);
        click(R.id.btn_confirm);
        waitFor(() -> rows() == 2);
    }

    @Test
    public void rowOpensShopPageOrLogin() {
        // With no session stored, a row opens the login screen.
        list.performItemClick(null, 1, 1);
        assertEquals("LoginActivity", className(next()));

        // The session goes straight into preferences, without a login call, and the page URL
        // carries it.
        PrefsUtils.putString("session", "s-demo");
        list.performItemClick(null, 1, 1);
        Intent page = next();
        String url = "https://trade.example/buy_goods_app/buy_Goods_Info?type=buy&goodsId=1001&session=s-demo";
        assertEquals(url, page.getStringExtra("URL"));
        WebViewActivity web = start(WebViewActivity.class, page);
        assertEquals("商品详情", text(web.getWindow().getDecorView(), R.id.tv_webview_title));
        // The web view's shadow records the URL it was asked to load, which must equal the
        // intent's URL.
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_com_webview)).getLastLoadedUrl());
    }
}
