/*
 * Shows the signed-in user's fund records in an expandable list. asyncRetriveData posts a
 * funds-list request with the session id, the page index and a page size of 10. The result arrives
 * at notifyRefreshView, which binds a new adapter and opens the first group. Tapping a child row
 * passes its OrderInfo to FundsDetailActivity.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.UserSession;
import com.zalbetro.trade.assistor.service.entity.FundsBean.OrderInfo;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.adapter.FundsExpandableAdapter;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

import java.util.List;

public class FundsActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    private ExpandableListView funds;

    /**
     * 设置当前页码
     * Only page 1 is ever requested, 10 records per page. The field is static and never changed
     * here, so all instances share it.
     */
    private static int PAGE_INDEX = 1;

    @Override
    protected void asyncRetriveData() {
        // Page size is the literal 10, and PAGE_INDEX stays at 1, so at most one page is ever
        // fetched.
        HttpRequests.post(new RequestSpec(ApiMethod.GET_FUNDS_LIST, UserSession.getSessionId(), Integer.toString(PAGE_INDEX),
                Integer.toString(10)), new ApiCallback(this, ActionType.GET_FUNDS_LIST, RefreshEvent.REFRESH_COMMON));
    }

    @Override
    protected void findWidgets() {
        funds = (ExpandableListView) findViewById(R.id.elv_funds);
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initListener() {
        funds.setOnChildClickListener(this);
    }

    public void notifyRefreshView(Object result) {
        List fundsList = (List) result;
        // A fresh adapter is bound for each result, so the list is replaced, not appended to.
        FundsExpandableAdapter adapter = new FundsExpandableAdapter(this, fundsList);
        funds.setAdapter(adapter);
        // Group 0 is opened so its rows show without a tap.
        funds.expandGroup(0);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        FundsExpandableAdapter adapter = ((FundsExpandableAdapter) parent.getExpandableListAdapter());
        // The child is cast to OrderInfo, and the detail screen reads it back under the same
        // "order" key.
        OrderInfo info = (OrderInfo) adapter.getChild(groupPosition, childPosition);
        ActivityLauncher.startWithSerializable(FundsActivity.this, FundsDetailActivity.class, "order", info);
        // Returns false, so the click is not reported as handled.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.layout_activity_funds);
    }
}
