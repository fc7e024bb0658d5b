/*
 * Rules that need no server: stripping the currency sign from an order fee, money comparison,
 * subtraction and rounding to two decimals, zero-padded MD5 hex, and grouping funds by day with
 * the parser feeding the expandable adapter.
 */
package com.zalbetro.trade.assistor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.FundsBean;
import com.zalbetro.trade.assistor.service.entity.OrderBean;
import com.zalbetro.trade.assistor.service.parser.FundsListParser;
import com.zalbetro.trade.assistor.ui.adapter.FundsExpandableAdapter;
import com.zalbetro.trade.assistor.util.Md5Utils;
import com.zalbetro.trade.assistor.util.NumberUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class RulesTest extends OrdersTestBase {

    @Test
    public void orderFeeWithoutSign() {
        OrderBean order = new OrderBean();
        // The leading ￥ is removed, and a fee without it comes back unchanged.
        order.setOrderSumFee("￥880.00");
        assertEquals("880.00", order.getOrderSumFeeWithoutSign());
        order.setOrderSumFee("30");
        assertEquals("30", order.getOrderSumFeeWithoutSign());
    }

    @Test
    public void moneyRules() {
        assertTrue(NumberUtils.greaterThan(880, 500));
        // Strictly greater: equal amounts give false.
        assertFalse(NumberUtils.greaterThan(30, 30));
        // In doubles 0.3 - 0.1 is 0.19999999999999998, so the exact 0.2 with delta 0 shows
        // subtract2 rounds to two decimals; 880 - 470.1 likewise yields exactly 409.9.
        assertEquals(0.2, NumberUtils.subtract2(0.3, 0.1), 0);
        assertEquals(409.9, NumberUtils.subtract2(880, 470.1), 0);
        // The double nearest 1.005 lies just below it, yet 1.01 is expected, the half-up result
        // for the decimal value.
        assertEquals(1.01, NumberUtils.round2(1.005), 0);
    }

    @Test
    public void md5KeepsLeadingZeros() {
        // The digest of "test" begins with a zero, so a hex form that dropped leading zeros would
        // be 31 characters.
        assertEquals("098f6bcd4621d373cade4e832627b4f6", Md5Utils.md5("test"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fundsGroupedByDayWithTotals() throws Exception {
        // Two days in the reply: the first with one purchase, the second with a top-up and a
        // refund of 30.
        List<FundsBean> funds = (List<FundsBean>) new FundsListParser().parse(new JSONObject("{opcode:0,result:{funds:["
                + "{assembledDate:'2026-12-06',totalOfIncome:0,totalOfExpenditure:100.5,orders:[{tradeBigTypeName:'购买',tradeMoney:-100.5}]},"
                + "{assembledDate:'2026-12-01',totalOfIncome:600,totalOfExpenditure:0,orders:[{tradeBigTypeName:'充值',tradeMoney:600},"
                + "{tradeBigTypeName:'退款',tradeMoney:30}]}]}}"));
        FundsExpandableAdapter adapter = new FundsExpandableAdapter(RuntimeEnvironment.getApplication(), funds);
        // One group per day, in reply order, so group 1 is the second day with its two orders.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(1));
        TextView out = adapter.getGroupView(0, true, null, null).findViewById(R.id.funds_group_expenditure);
        // 100.5 is shown with two decimals after the expenditure label.
        assertEquals("支出：100.50", out.getText().toString());
        TextView money = adapter.getChildView(1, 1, true, null, null).findViewById(R.id.funds_child_amount);
        // Child 1 of group 1 is the refund, with 30 shown as 30.00 and the yuan unit.
        assertEquals("30.00元", money.getText().toString());
    }
}
