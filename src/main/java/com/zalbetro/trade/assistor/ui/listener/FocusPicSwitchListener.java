/*
 * Pager listener that, on each page selection, gives HomeFragment the new and the previous page
 * index so it can switch the dot, then remembers the new index. The scroll callbacks do nothing.
 */
package com.zalbetro.trade.assistor.ui.listener;

import android.support.v4.view.ViewPager;

import com.zalbetro.trade.assistor.ui.fragment.HomeFragment;

/**
 * Moves the selected dot of the home focus pictures along with the pager.
 */
public class FocusPicSwitchListener implements ViewPager.OnPageChangeListener {
	private final HomeFragment fragment;
	/**
	 * Starts at 0, the first page.
	 */
	private int previous;

	public FocusPicSwitchListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.switchFocusDotWhenPageSelected(position, previous);
		previous = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
