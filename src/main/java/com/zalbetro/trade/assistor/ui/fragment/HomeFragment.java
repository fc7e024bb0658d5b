/*
 * Home tab. The hooks find the views, attach an empty pager adapter and an account list adapter,
 * and route every button to onClick. They also create a ViewPagerScheduler on the pager and call
 * restart, then post a home-info request with a callback bound to REFRESH_HOME_VIEW.
 * refreshHomeView casts a result to HomeBean, builds one dot per focus image, and gives the images
 * to the pager and the accounts to the list. Category buttons store a category code in GlobalBean
 * and switch MainActivity to the "Buy" tab. onResume clears that category, hides the login button
 * for logged-in users and rebuilds qPlusService.
 */
package com.zalbetro.trade.assistor.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.qplus.QPlusService;
import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.DensityUtils;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;
import com.zalbetro.trade.assistor.service.entity.GlobalBean;
import com.zalbetro.trade.assistor.service.entity.HomeBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.activity.LoginActivity;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;
import com.zalbetro.trade.assistor.ui.adapter.BasePagerAdapter;
import com.zalbetro.trade.assistor.ui.adapter.HomeAccountAdapter;
import com.zalbetro.trade.assistor.ui.base.BaseFragment;
import com.zalbetro.trade.assistor.ui.listener.FocusPicSwitchListener;
import com.zalbetro.trade.assistor.ui.listener.HomeAccountClickListener;
import com.zalbetro.trade.assistor.ui.widget.FocusPicImage;
import com.zalbetro.trade.assistor.ui.widget.HomeListView;
import com.zalbetro.trade.assistor.ui.widget.ViewPagerScheduler;

import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Replaced with a new instance on every onResume, initialised with the current user id, and
	 * exited in onDestroy; onClick uses it for the custom-service button.
	 */
	private QPlusService qPlusService;

	private HomeListView mAccountList;
	private LinearLayout mFocusLayout;
	private ViewPager mFocusPicPager;
	private BasePagerAdapter mFocusPicAdapter;
	private HomeAccountAdapter mAccountAdapter;
	private TextView mEquipTxt, mAccountTxt, mFirstTxt, mMoneyTxt;
	private ImageView mLoginBtn, mCustomImg;


	private void initViewPagerAdapter() {
		mFocusPicAdapter = new BasePagerAdapter();
		mFocusPicPager.setAdapter(mFocusPicAdapter);
	}

	private void initAccountList() {
		mAccountAdapter = new HomeAccountAdapter(this);
		mAccountList.setAdapter(mAccountAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home, container, false);
		return super.createView(view);
	}

	@Override
	protected void findWidgets() {
		mLoginBtn = findView(R.id.id_home_login);
		mFirstTxt = findView(R.id.id_first_goods);
		mEquipTxt = findView(R.id.id_equip_goods);
		mMoneyTxt = findView(R.id.id_money_goods);
		mCustomImg = findView(R.id.id_custom_service);
		mAccountTxt = findView(R.id.id_account_goods);
		mAccountList = findView(R.id.home_account_list);
		mFocusPicPager = findView(R.id.focus_image_viewpager);
		mFocusLayout = findView(R.id.focus_image_dot_layout);
	}
	
	@Override
	protected void initComponent() {
		initViewPagerAdapter();
		initAccountList();
	}

	@Override
	protected void initListener() {
		mLoginBtn.setOnClickListener(this);
		mFirstTxt.setOnClickListener(this);
		mEquipTxt.setOnClickListener(this);
		mMoneyTxt.setOnClickListener(this);
		mAccountTxt.setOnClickListener(this);
		mCustomImg.setOnClickListener(this);
		mFocusPicPager.setOnPageChangeListener(new FocusPicSwitchListener(this));
		mAccountList.setOnItemClickListener(new HomeAccountClickListener(this));
	}
	
	@Override
	protected void doOtherThings() {
		// Runs after initComponent, so the pager passed to the scheduler already has its adapter
		// attached.
		new ViewPagerScheduler(mFocusPicPager).restart();
	}
	
	@Override
	protected void asyncRetriveData() {
		HttpRequests.post(new RequestSpec(ApiMethod.GET_HOME_INFO),
				new ApiCallback(this, ActionType.GET_HOME_INFO, RefreshEvent.REFRESH_HOME_VIEW));
	}

	private void setCategoryAndSwitchTab(String category) {
		((MainActivity) getActivity()).getTabHost().setCurrentTabByTag("Buy");
		GlobalBean.addCategory(category);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_home_login:
			ActivityLauncher.start(getActivity(), LoginActivity.class);
			break;
		// Each goods button passes its own fixed category code; the tab switch happens before the
		// code is stored.
		case R.id.id_first_goods:
			setCategoryAndSwitchTab("40");
			break;
		case R.id.id_equip_goods:
			setCategoryAndSwitchTab("20");
			break;
		case R.id.id_money_goods:
			setCategoryAndSwitchTab("10");
			break;
		case R.id.id_account_goods:
			setCategoryAndSwitchTab("30");
			break;
		case R.id.id_custom_service:
			// A null or empty session counts as logged out: a toast is shown and the login screen
			// opens instead of the service.
			if (TextUtils.isEmpty(UserSession.getSession())) {
				ToastUtils.showCustomToast("\u8bf7\u5148\u767b\u5f55");
				ActivityLauncher.start(getActivity(), LoginActivity.class);
			} else {
				qPlusService.startQpluscs();
			}
			break;
		default:
			break;
		}
	}

	public void refreshHomeView(Object result) {
		// The cast requires the result to be a HomeBean; getFocusImages receives this fragment.
		HomeBean bean = (HomeBean) result;
		refreshFocusPic(bean.getFocusImages(this));
		refreshAccount(bean.getAccounts());
	}
	
	private void refreshFocusPic(List<FocusPicImage> images) {
		// The dots are built before the pager gets its images, one dot per image.
		createFocusDot(images);
		mFocusPicAdapter.setViews(images);
	}

	private void refreshAccount(List<HomeBean.Account> accounts) {
		mAccountAdapter.setAccounts(accounts);
	}
	
	public void switchFocusDotWhenPageSelected(int position, int prePosition) {
		// Both indices must be children of mFocusLayout; getChildAt returns null out of range, and
		// the calls below would then throw.
		ImageView prePostionDot = (ImageView) mFocusLayout.getChildAt(prePosition);
		ImageView positionDot = (ImageView) mFocusLayout.getChildAt(position);
		
		prePostionDot.setBackgroundResource(R.drawable.image_dot_normal);
		positionDot.setBackgroundResource(R.drawable.image_dot_selected);
	}
	
	private void createFocusDot(List<FocusPicImage> list) {
		for (int i = 0; i < list.size(); i++) {
			ImageView dot = new ImageView(getActivity());
			
			int dotSize = (int) DensityUtils.dpToPx(getActivity(), 8);
			// The 8 dp dot size and the 3 dp margin are converted to pixels; with a margin on each
			// side, adjacent dots sit two margins apart.
			int dotMargin = (int) DensityUtils.dpToPx(getActivity(), 3);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			params.setMargins(dotMargin, 0, dotMargin, 0);
			dot.setLayoutParams(params);
			
			// Only index 0 starts selected, so the first page has the highlighted dot.
			dot.setBackgroundResource(i == 0 ? R.drawable.image_dot_selected : R.drawable.image_dot_normal);
			mFocusLayout.addView(dot);
		}
	}

	private void hideLoginBtnIfNeed() {
		// This only hides the button; nothing here shows it again once it is gone.
		if (UserSession.isLoggedIn()) {
			mLoginBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so any category stored by a goods button is dropped when home
		// comes back.
		GlobalBean.clear();
		hideLoginBtnIfNeed();

		qPlusService = new QPlusService(getActivity());
		String userId = UserSession.getUserId();
		qPlusService.initQpluscs(userId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		qPlusService.exitQpluscs();
	}
}
