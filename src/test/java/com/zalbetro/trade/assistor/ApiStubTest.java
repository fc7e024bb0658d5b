/*
 * Opens SliderResponseListActivity with extras asking for goods types for game 1 and client type
 * 2, then polls until the list gets an adapter. The adapter must hold 3 entries, and the test
 * checks the first entry's name and the third entry's id.
 */
package com.zalbetro.trade.assistor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zalbetro.trade.assistor.stub.ApiServer;
import com.zalbetro.trade.assistor.ui.activity.SliderResponseListActivity;
import com.zalbetro.trade.assistor.ui.adapter.CommonTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ApiStubTest {
    // GET_GOOD_CATEGORY, sent by the filter screen as GoodsListActivity opens it, is answered by the stand-in
    // from its data file (game 1, apple client: 3 of its 4 goods types) and reaches refreshGoodCategoryData.
    @Test
    public void goodCategoriesReachTheFilterScreen() throws Exception {
        // ApiServer.start(10000) runs before the screen is built, because the screen sends its
        // request while it opens.
        ApiServer.start(10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SliderResponseListActivity.class)
                .putExtra("CLICK_TYPE", "goodTypes").putExtra("gameId", "1")
                .putExtra("mGoodType", "").putExtra("mClientType", "2");
        SliderResponseListActivity screen = Robolectric.buildActivity(SliderResponseListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_slider_list);
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper so the
        // reply can be delivered.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // If no adapter arrived, this cast yields null and getCount() then throws.
        CommonTypeAdapter types = (CommonTypeAdapter) list.getAdapter();
        assertEquals(3, types.getCount());
        assertEquals("金币", types.nameAt(0));
        assertEquals("14", types.idAt(2));
    }
}
