/*
 * Opens FundsActivity after a demo login and checks that its expandable list arrives with the
 * first group expanded. Tapping that group's first record opens FundsDetailActivity. Its labels
 * must match the record taken from the adapter, and its confirm button must close it.
 */
package com.zalbetro.trade.assistor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.FundsBean;
import com.zalbetro.trade.assistor.ui.activity.FundsActivity;
import com.zalbetro.trade.assistor.ui.activity.FundsDetailActivity;

import org.junit.Test;

public class FundsTest extends OrdersTestBase {

    @Test
    public void fundsByDayOpenDetailAndConfirm() throws Exception {
        login("demo", "abc123");
        FundsActivity funds = openFromPersonal(R.id.funds, FundsActivity.class);
        ExpandableListView list = funds.findViewById(R.id.elv_funds);
        // Waits for the adapter, because every read below goes through it.
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertTrue(list.isGroupExpanded(0));
        FundsBean.OrderInfo record = (FundsBean.OrderInfo) list.getExpandableListAdapter().getChild(0, 0);

        // Flat position 1 is the first child, because position 0 is the header of the expanded
        // group 0.
        list.performItemClick(null, 1, 0); // group 0's first record
        FundsDetailActivity detail = next(FundsDetailActivity.class);
        // The type label is the record's big-type name after a fixed prefix.
        assertEquals("交易类型：" + record.getTradeBigTypeName(), text(detail.findViewById(R.id.orderType)));
        assertEquals(record.getRelationOrderNo(), text(detail.findViewById(R.id.tvOrderNum)));
        detail.findViewById(R.id.btnConfirm).performClick();
        assertTrue(detail.isFinishing());
    }
}
