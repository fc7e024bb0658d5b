/*
 * Tests of the Buy tab's game list, in which games sit under letter headers and a letter bar on
 * the side jumps to a header. Touching the bar shows the touched letter in a tip, hides it on
 * release and selects that letter's header row; tapping a game opens its goods list with the
 * game's id. Reaching the tab through Home's first-goods entry adds categoryID 40 to that intent,
 * while opening it directly adds none. A second test fetches the list again and checks that the
 * rows are replaced rather than added and that a letter still finds its row.
 */
package com.zalbetro.trade.assistor.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;
import com.zalbetro.trade.assistor.ui.fragment.BuyFragment;
import com.zalbetro.trade.assistor.util.ReflectUtils;

import org.junit.Test;

public class BuyTest extends BrowseBase {

    /**
     * Kept in a field because buyTab's waiting lambdas read it after each test sets it.
     */
    private MainActivity main;

    private ListView buyTab() {
        // The Buy fragment's view exists only after the tab switch takes effect, and its rows
        // after the server replies, so both are waited for.
        waitFor(() -> main.findViewById(R.id.buy_gamelist) != null);
        ListView games = (ListView) main.findViewById(R.id.buy_gamelist);
        waitFor(() -> games.getCount() > 2);
        return games;
    }

    /** Taps the game at list position 2: 风云三国, the first game under the first initial F. */
    private Intent openGame(ListView games) {
        // No row view is passed; position and id are both 2.
        games.performItemClick(null, 2, 2);
        Intent intent = next();
        assertEquals("GoodsListActivity", className(intent));
        assertEquals("3", intent.getStringExtra("gameID"));
        return intent;
    }

    @Test
    public void gamesByInitialLetterJumpAndOpenGoods() {
        main = main();
        main.getTabHost().setCurrentTabByTag("Buy");
        ListView games = buyTab();
        // Header rows hold the letter itself: the F header is at 1, its first game at 2, and the X
        // header at 5.
        assertEquals("F", games.getItemAtPosition(1));
        assertEquals("风云三国", games.getItemAtPosition(2));
        assertEquals("X", games.getItemAtPosition(5));

        View letters = main.findViewById(R.id.letterview), tip = main.findViewById(R.id.index_tips);
        // The bar is split into 26 bands, and X is the 24th letter, so band 23 counting from 0;
        // with a height of 520, 520 / 26 * 23 + 1 = 461 falls just inside X's band, with the
        // integer division done first.
        float y = letters.getHeight() / 26 * 23 + 1;
        long t = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("X", text(main.getWindow().getDecorView(), R.id.index_tips));
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, tip.getVisibility());
        waitFor(() -> games.getSelectedItemPosition() == 5);

        // Opened straight from the tab, the game's intent has no category.
        assertNull(openGame(games).getStringExtra("categoryID"));

        main.getTabHost().setCurrentTabByTag("Home");
        waitFor(() -> main.findViewById(R.id.id_first_goods) != null);
        // Home's entry switches to the Buy tab, and the next game tapped there carries category
        // 40.
        main.findViewById(R.id.id_first_goods).performClick();
        assertEquals("Buy", main.getTabHost().getCurrentTabTag());
        assertEquals("40", openGame(buyTab()).getStringExtra("categoryID"));
    }

    // The game list fetched again (as the error dialog's retry does) replaces the rows, and a letter still jumps to its row.
    @Test
    public void gamesFetchedAgainAreNotDoubled() {
        main = main();
        main.getTabHost().setCurrentTabByTag("Buy");
        ListView games = buyTab();
        int rows = games.getCount();
        // An array, so the observer can set a flag the waiting lambda reads.
        boolean[] changed = { false };
        games.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() { changed[0] = true; }
        });
        BuyFragment buy = (BuyFragment) main.getSupportFragmentManager().findFragmentByTag("Buy");
        // The fragment's retry method runs through reflection, as the error dialog's retry would
        // call it.
        ReflectUtils.invokeNoArgs(buy, "retryRetriveData");
        waitFor(() -> changed[0]);
        // The count after the second fetch equals the count before it.
        assertEquals(rows, games.getCount());
        buy.setSelectItemPos("X");
        waitFor(() -> games.getSelectedItemPosition() == 5);
    }
}
