/*
 * Pages a ViewPager over a list of ready-made views, and each page's key is the view itself.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BasePagerAdapter extends PagerAdapter {

	/**
	 * Starts empty, so getCount is zero until setViews is called.
	 */
	private List<? extends View> views = new ArrayList<>();

	public void setViews(List<? extends View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have only one parent, so destroyItem must detach a page before it can be
		// added again.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

}
