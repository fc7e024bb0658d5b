/*
 * Lists goods for one game and category, with paging, sorting by time or by price, and a
 * right-side sliding menu for filters. Every fetch goes through asyncRetriveData, which posts the
 * game, the category, the four filters, the sort type, the sort order and the page index. Results
 * arrive at refreshGoodListData and are appended to the adapter. Reloads clear the adapter and go
 * back to page 1, while load-more only moves to the next page. Each slider row opens
 * SliderResponseListActivity for a result, and the pick comes back through onActivityResult into
 * the filter fields and the row's label.
 */
package com.zalbetro.trade.assistor.ui.activity;

import org.apache.commons.lang.StringUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.DateUtils;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.ParamBuilder;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;
import com.zalbetro.trade.assistor.service.entity.GoodBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.adapter.GoodListAdapter;
import com.zalbetro.trade.assistor.ui.adapter.SliderAdapter;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.widget.XListView;
import com.zalbetro.trade.assistor.ui.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener, IXListViewListener {

    private RadioButton mBtnPrice, mBtnTime;
    private XListView mListView;
    /**
     * Counts price taps since the last time-sort tap; setPriceCondition reads it before the
     * increment. The first tap sees 1 (odd) and sorts ascending; the next sees 2 (even) and sorts
     * descending. After a time tap resets it to 0, the next price tap sorts descending.
     */
    private int mCount = 1;

    private ImageButton mBackBtn;
    private Button mCancelBtn, mConfirmBtn; // 取消或确定按钮

    private String mGameId = "";
    private String mCategory = "";
    /**
     * Sort direction sent with each request: "0" goes with the up arrow and "1" with the down
     * arrow.
     */
    private String mSortOrder = "0";

    // 下一页
    private int mPageIndex = 1;

    private SlidingMenu mSlidingMenu;// 滑动菜单
    /**
     * Row labels for the slider, read from resources; resetSlider writes indices 2 and 3, and
     * slideResponseClickEvent writes the picked row.
     */
    private String[] mSlider; // 滑动listView内容数组
    private SliderAdapter mSliderAdapter;
    private String sortType = "1";// 排序类型:（1：按时间排序，2：按价格排序，默认为1）

    // slider
    private ListView mLvSlider;// 滑动菜单的ListView

    private View mSlidingMenuView;
    TextView mTvShadow; // 影子

    private ArrayList<GoodBean> mGoodBeans = new ArrayList<GoodBean>();

    private GoodListAdapter mGoodListAdapter;

    // slider
    private String mArrayKey;
    /**
     * These four filters use an empty string to mean no filter, which is what isEmptyAll checks.
     */
    private String mGoodType = "";
    private String mClientType = "";
    private String mGoodPrice = "";
    private String mGameServer = "";

    private static final int REQUEST_CODE = 555;
    private TextView actionBarImgBtn;

    /**
     * Index of the slider row last tapped; the returned label is written at this index.
     */
    private int pos;

    final void clearSlider() {
        // A fresh array from resources drops every label picked before, and the filters are
        // cleared to match.
        mSlider = getResources().getStringArray(R.array.goodlist_slider_content);
        initSliderAdapter();
        mGoodType = "";
        mClientType = "";
        mGameServer = "";
        mGoodPrice = "";
    }

    private void doPriceArrow(int id) {
        Drawable drawable = getResources().getDrawable(id);
        mBtnPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void doSliderSelect() {
        // With no filter chosen, confirm only shows a toast and leaves the menu open.
        if (isEmptyAll(mClientType, mGoodType, mGoodPrice, mGameServer)) {
            ToastUtils.showCustomToast("请选择筛选条件");
        } else {
            // A filtered reload starts from page 1 with an empty adapter and closes the menu.
            mPageIndex = 1;
            mListView.setPullLoadEnable(true);
            mGoodListAdapter.clearGoods();
            asyncRetriveData();
            mSlidingMenu.toggle();
        }
    }

    private String getCategoryById(String id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("10", "游戏币");
        map.put("20", "装备道具");
        map.put("30", "账号交易");
        map.put("40", "首冲号");

        // Any id outside the four keys, including null, gives the catch-all label.
        if (map.get(id) == null) {
            return "全部";
        }

        return map.get(id);
    }

    final void goodDetailClickEvent(int position) {
        // The list position is shifted down by one before the lookup, so position 1 maps to
        // adapter item 0.
        String goodId = mGoodListAdapter.getGoodId(position - 1);
        final String session = UserSession.getSessionId();
        // Without a session the user goes to login, not to the detail page.
        if (StringUtils.isEmpty(session)) {
            ActivityLauncher.start(GoodsListActivity.this, LoginActivity.class);
        } else {
            // The detail page is a web page whose URL carries the good id and the session id as
            // query values.
            ActivityLauncher.startWithParams(GoodsListActivity.this, WebViewActivity.class, ParamBuilder.create()//
                    .putString("title", "商品详情")//
                    .putString("URL", String.format("%s&goodsId=%s&session=%s", "https://trade.example/buy_goods_app/buy_Goods_Info?type=buy", goodId, session))//
                    .getParams());
        }
    }

    private void initGoodListAdapter() {
        mGoodListAdapter = new GoodListAdapter(this);
        mListView.setAdapter(mGoodListAdapter);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
    }

    private void initOnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goodDetailClickEvent(position);
            }
        });

        mLvSlider.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sliderClickEvent(position);
            }
        });

        // The goods adapter is created here, inside listener setup, so every clearGoods call
        // depends on initListener having run.
        initGoodListAdapter();
        mListView.setXListViewListener(this);

        mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

            @Override
            public void onOpened() {
                // Each time the menu opens, the labels and the filters are reset, so a choice not
                // yet confirmed is lost.
                clearSlider();
                mTvShadow.setVisibility(View.VISIBLE);
            }
        });

        mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

            @Override
            public void onClosed() {
                mTvShadow.setVisibility(View.GONE);
            }
        });
    }

    private void initSlideMenuSet() {
        mSlidingMenu = new SlidingMenu(this);

        mSlidingMenu.setMode(SlidingMenu.RIGHT);// 设置是左滑还是右滑，还是左右都可以滑，这里我们设置为右滑

        mSlidingMenu.setMenu(mSlidingMenuView);
        mSlidingMenu.setFadeDegree(0.35f);
        // The menu is as wide as the screen, so when open it covers the list.
        mSlidingMenu.setBehindWidth(UserSession.getScreenWidth(this));// 设置菜单宽度
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 设置触摸模式为全屏模式
        mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);// 设置SlidingMenu附加在Activity的位置
    }

    private void initSliderAdapter() {
        mSliderAdapter = new SliderAdapter(this, mSlider);
        mLvSlider.setAdapter(mSliderAdapter);
        mSliderAdapter.notifyDataSetChanged();
    }

    /**
     * True only when all four are empty; StringUtils.isEmpty treats null as empty.
     */
    private boolean isEmptyAll(String clientType, String goodType, String goodPrice, String goodServer) {
        return StringUtils.isEmpty(clientType) && StringUtils.isEmpty(goodType)//
                && StringUtils.isEmpty(goodPrice) && StringUtils.isEmpty(goodServer);
    }

    private void loadSet() {
        // Stops both the refresh and the load-more indicators and stamps the time; it runs after
        // both success and error.
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mListView.setRefreshTime(DateUtils.currentDateTime());
    }

    private void resetSlider() {
        // Only row 0 sets "goodTypes", so a type pick resets labels 2 and 3 and a client pick
        // resets only label 3; this happens before the response screen opens, even if the user
        // backs out.
        if (mArrayKey.contains("goodTypes")) {
            mSlider[2] = "客户端类型";
        }
        mSlider[3] = "服务器";
        initSliderAdapter();
    }

    private void setPriceCondition() {
        sortType = "2";
        // Parity of mCount picks the direction; sortType "2" is always set because this is the
        // price sort.
        if (mCount % 2 == 0) {
            mSortOrder = "1";
            doPriceArrow(R.drawable.shopping_list_bar_price_down);
        } else {
            mSortOrder = "0";
            doPriceArrow(R.drawable.shopping_list_bar_price_up);
        }
        asyncRetriveData();
    }

    private void setToast() {
        ToastUtils.showCustomToast(String.format("您选择了%s分类", getCategoryById(mCategory)));
    }

    private void toggleSlidingMenu() {
        mSlidingMenu.toggle();
    }

    private void slideResponseClickEvent(Intent intent) {
        // The result carries the price and the server only for the row picked. A price pick keeps
        // the server; any other pick keeps the price, and a type or client pick clears the server
        // as resetSlider clears its label.
        mGoodType = intent.getStringExtra("mGoodType");
        mClientType = intent.getStringExtra("mClientType");
        if ("goodPrices".equals(mArrayKey)) {
            mGoodPrice = intent.getStringExtra("mGoodPrice");
        } else {
            mGameServer = intent.getStringExtra("mGameServer");
        }
        // Reads the extra named by mArrayKey, e.g. row 1 takes the label from "goodPrices".
        mSlider[pos] = intent.getStringExtra(mArrayKey);
        initSliderAdapter();
    }

    final void sliderClickEvent(int position) {
        pos = position;
        // A position outside 0 to 3 keeps the previous mArrayKey and pos still records it.
        switch (position) {
            case 0:
                mArrayKey = "goodTypes";
                resetSlider();
                break;
            case 1:
                mArrayKey = "goodPrices";
                break;
            case 2:
                mArrayKey = "goodClients";
                resetSlider();
                break;
            case 3:
                mArrayKey = "gameServers";
                break;
        }
        startResponseActivity();
    }

    private void startResponseActivity() {
        // Sends the current type and client with the game id, together with the key that says
        // which list to show.
        ActivityLauncher.startWithParamsForResult(GoodsListActivity.this, SliderResponseListActivity.class, ParamBuilder.create()//
                .putString("CLICK_TYPE", mArrayKey)//
                .putString("gameId", mGameId)//
                .putString("mGoodType", mGoodType)//
                .putString("mClientType", mClientType)//
                .getParams(), REQUEST_CODE);
    }

    @Override
    protected void asyncRetriveData() {
        // Every filter is sent even when empty; the page index is sent as text.
        HttpRequests.post(new RequestSpec(ApiMethod.GET_GOODS_LIST, //
                mGameId, //
                mCategory, //
                mGoodType, //
                mClientType, //
                mGoodPrice, //
                mGameServer, //
                sortType, //
                mSortOrder, //
                Integer.toString(mPageIndex)),//
                new ApiCallback(this, ActionType.GET_GOODS_LIST, RefreshEvent.REFRESH_GOOD_LIST_DATA));
    }

    @Override
    protected void doOtherThings() {
        // Missing extras give null here, replacing the empty-string defaults, and setToast then
        // shows the catch-all category name.
        mGameId = getIntent().getStringExtra("gameID");
        mCategory = getIntent().getStringExtra("categoryID");

        mGoodType = "";
        mClientType = "";
        mGoodPrice = "";
        mGameServer = "";
        setToast();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void findWidgets() {
        mListView = (XListView) findViewById(R.id.xlv_goods);

        //tv
        mBtnPrice = (RadioButton) findViewById(R.id.btn_price);
        mBtnTime = (RadioButton) findViewById(R.id.btn_time);
        actionBarImgBtn = (TextView) findViewById(R.id.ib_slider);


        mTvShadow = (TextView) findViewById(R.id.tv_shadow);

        // Inflated with no parent because initSlideMenuSet attaches the view through the
        // SlidingMenu.
        mSlidingMenuView = getLayoutInflater().inflate(R.layout.layout_slider, null);
        mLvSlider = (ListView) mSlidingMenuView.findViewById(R.id.lv_slider);
        mCancelBtn = (Button) mSlidingMenuView.findViewById(R.id.btn_cancel);
        mConfirmBtn = (Button) mSlidingMenuView.findViewById(R.id.btn_confirm);
        mBackBtn = (ImageButton) mSlidingMenuView.findViewById(R.id.btn_slider_cancel);

    }

    @Override
    protected void initComponent() {
        // Needs mSlidingMenuView, so findWidgets must have run first.
        initSlideMenuSet();

        mSlider = getResources().getStringArray(R.array.goodlist_slider_content);
        initSliderAdapter();
    }

    @Override
    protected void initListener() {
        actionBarImgBtn.setOnClickListener(this);

        mBtnTime.setOnClickListener(this);
        mBtnPrice.setOnClickListener(this);

        mBackBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        initOnItemClickListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; any RESULT_OK result is read as a slider pick.
        if (resultCode == RESULT_OK) {
            slideResponseClickEvent(data);
        }
    }

    @Override
    public void onClick(View v) {
        // A click that reloads the list restarts paging at page 1 and re-enables load-more (confirm
        // does so in doSliderSelect, when it reloads); opening or closing the menu keeps the page.
        if (v.getId() != R.id.ib_slider && v.getId() != R.id.btn_slider_cancel && v.getId() != R.id.btn_confirm) {
            mPageIndex = 1;
            mListView.setPullLoadEnable(true);
        }
        switch (v.getId()) {
            case R.id.ib_slider:
                toggleSlidingMenu();
                break;

            case R.id.btn_time:
                // Resetting mCount makes the next price tap sort descending.
                mCount = 0;
                mGoodListAdapter.clearGoods();
                sortType = "1";
                asyncRetriveData();
                break;

            case R.id.btn_price:
                mGoodListAdapter.clearGoods();
                setPriceCondition();
                // Incremented after setPriceCondition, so the parity it read belongs to this tap.
                mCount++;
                break;

            case R.id.btn_slider_cancel:
                toggleSlidingMenu();
                break;
            case R.id.btn_cancel:
                // Cancel clears every filter and reloads the list with no filters.
                clearSlider();
                toggleSlidingMenu();
                mGoodListAdapter.clearGoods();
                asyncRetriveData();
                break;
            case R.id.btn_confirm:
                doSliderSelect();
                break;

        }
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.layout_activity_goods_list);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and appends; the adapter is not cleared.
        mPageIndex += 1;
        asyncRetriveData();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        mGoodListAdapter.clearGoods();
        asyncRetriveData();
    }

    public void refreshGoodListData(Object object) {
        // The result replaces mGoodBeans, and those items are then added after the ones already in
        // the adapter.
        mGoodBeans = (ArrayList<GoodBean>) object;
        // The size of the page just received decides whether load-more stays enabled.
        mListView.togglePullLoadMoreByDataCount(mGoodBeans.size());
        loadSet();
        mGoodListAdapter.addGoods(mGoodBeans);
        mGoodListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showErrorMessage(String errorMessage) {
        // On error, load-more is switched off as if an empty page arrived; the base class's
        // showErrorMessage is not called here.
        mListView.togglePullLoadMoreByDataCount(0);
        loadSet();
    }
}
