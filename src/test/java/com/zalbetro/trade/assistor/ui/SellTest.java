/*
 * Robolectric tests of the sell tab and of SellOrderedSuccessActivity's two buttons. On the sell
 * tab, the test picks a game, client and goods type through SellSelectActivity, then builds the
 * sell page URL from those picks. Each pick is driven by hand: the request intent from a Sell row
 * is passed through a Parcel, started as SellSelectActivity, and its result is fed back to
 * MainActivity with receiveResult, so the fragment updates as after a real selection.
 */
package com.zalbetro.trade.assistor.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;
import com.zalbetro.trade.assistor.ui.activity.SellOrderedSuccessActivity;
import com.zalbetro.trade.assistor.ui.activity.SellSelectActivity;
import com.zalbetro.trade.assistor.util.PrefsUtils;

import org.junit.Test;

public class SellTest extends BrowseBase {

    /**
     * Set by each test before pick runs, because pick delivers the selection result to this
     * activity.
     */
    private MainActivity main;

    /** Taps a Sell row, picks row index in SellSelectActivity (reading the games from a parcelled intent). */
    private void pick(View row, int mode, int index, String title, int count) {
        Intent request = clickUntilStarted(row);
        assertEquals(mode, request.getFlags());
        // Writing the intent to a Parcel and reading it back sends its extras through real
        // parcelling, so an extra that cannot be parcelled makes this step throw.
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // The position must go back to 0, or createFromParcel would start reading after the
        // written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        SellSelectActivity select = start(SellSelectActivity.class, copy);
        assertEquals(title, text(select.getWindow().getDecorView(), R.id.title));
        ListView list = (ListView) select.findViewById(R.id.contentList);
        assertEquals(count, list.getCount());
        // Clicks the row at index, passing index as its id too and no view.
        list.performItemClick(null, index, index);
        // The result intent SellSelectActivity set on that click is handed back under the original
        // request, as onActivityResult would receive it.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    @Test
    public void pickGameClientAndTypeThenShopSellPage() {
        // The session is stored first because it ends up in the sell page URL.
        PrefsUtils.putString("session", "s-demo");
        main = main();
        main.getTabHost().setCurrentTabByTag("Sell");
        // The Sell fragment's view only exists after the tab switch, so the test waits for its
        // game row.
        waitFor(() -> main.findViewById(R.id.sell_game) != null);
        View sell = main.getSupportFragmentManager().findFragmentByTag("Sell").getView();
        View game = sell.findViewById(R.id.sell_game);
        // The picks are row 0 of 3 games, row 1 of 2 clients and row 3 of 4 types. The URL
        // asserted below carries their ids: gameId=1, clientType=2 and goodType=14.
        pick(game, 1, 0, "选择一个游戏", 3);
        assertEquals("龙城传说", text(sell, R.id.sell_game));
        pick(sell.findViewById(R.id.sell_client), 2, 1, "选择一个客户端", 2);
        assertEquals("苹果", text(sell, R.id.sell_client));
        pick(sell.findViewById(R.id.sell_type), 3, 3, "选择一个商品类型", 4);
        assertEquals("首充号", text(sell, R.id.sell_type));

        sell.findViewById(R.id.sell_next).performClick();
        Intent page = next();
        assertEquals("WebViewActivity", className(page));
        assertEquals("https://trade.example/buy_goods_app/buy_Goods_Info?type=sell&gameId=1&clientType=2&goodType=14&session=s-demo",
                page.getStringExtra("URL"));
    }

    @Test
    public void orderedSuccessButtonsReturnToMain() {
        // MainActivity is started first so the test can check that it keeps running while the
        // success page finishes.
        main = main();
        SellOrderedSuccessActivity done = start(SellOrderedSuccessActivity.class, new Intent());
        done.findViewById(R.id.goSeeGoodsButton).performClick();
        assertTrue(done.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals("SalerOrdersActivity", className(next()));

        // The second button only finishes the page: no intent follows it, so next() gives null.
        done = start(SellOrderedSuccessActivity.class, new Intent());
        done.findViewById(R.id.goOnSellButton).performClick();
        assertTrue(done.isFinishing());
        assertNull(next());
    }
}
