/*
 * Holds the open levels of a LevelMenu side by side, one child view per level, and after every
 * layout shows only the deepest two. A horizontal move of more than twice the touch slop is taken
 * from the lists. If that gesture ends to the right of where it started, the deepest level is
 * dropped, provided at least two levels exist.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalbetro.trade.assistor.R;

public class LevelMenuLayout extends LinearLayout {
	/**
	 * The x of the last down event seen while intercepting; onTouchEvent measures the swipe
	 * direction against it.
	 */
	private int interceptX;
	private int mTouchSlop;
	
	public LevelMenuLayout(Context context) {
		this(context,null);
	}
	
	public LevelMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}
	
	
	
	/**
	 * 丢弃当前的菜单列表视图()
	 */
	 private void backToParentMenu() {
			int count = getChildCount();
			if (count>=2) {
				removeViewAt(count-1);
				layoutChild();
			}
	}
	
	private void initLayout() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * 隐藏除最后两级以外的菜单列表，并显示最后两级
	 */
	private void layoutChild() {    
			int count = getChildCount();
			// Only the last two levels stay visible: with 4 children, children 0 and 1 are GONE;
			// after a level is dropped, the one before it shows again.
			for (int i=0;i<count;i++) {
				getChildAt(i).setVisibility(i<count-2 ? View.GONE : View.VISIBLE);
			}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				interceptX = (int) ev.getX();
				return false;
			case MotionEvent.ACTION_MOVE:
				// Only horizontal distance counts, so vertical scrolling stays with the lists;
				// with a slop of 8 px the move must exceed 16 px.
				if (Math.abs((int)(ev.getX() - interceptX)) > mTouchSlop*2 ) {
					return true;
				}else{
					return false;
				}
			default:return false;
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		layoutChild();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any positive x difference counts as rightward; a leftward or zero difference returns
		// false and leaves the levels unchanged.
		boolean isRigthOrient = (event.getX() - interceptX) >0;
		if (isRigthOrient) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_UP:
				backToParentMenu();
				return true;
			 default:return false;
			}
		}
		return false;
	}

	/**
	 * 设置菜单中的垂直分隔线是否可见
	 * @param enable
	 */
	
	public void setDividerEnable(boolean enable) {
		int level = getChildCount();
		for (int i=0;i<level;i++) {
			View verticalLine = this.getChildAt(i).findViewById(R.id.menu_vertical_line);
			// Each child must contain a view with id menu_vertical_line.
			verticalLine.setVisibility(enable?View.VISIBLE:View.GONE);
		}
	 }
	
	 /**
	  * 显示二级菜单
	  * @param parent 父菜单的adapterView控件
	  * @param view 包含二级菜单的View
	  * @param lp 二级菜单布局的设置
	  */
		public void showSecondMenus(AdapterView<?>parent ,View view,LinearLayout.LayoutParams lp) {
			int count = getChildCount();
			// 一级菜单的ListView控件的Id,这个是一级菜单的根布局
			int firstMenuId = R.id.listview;
			// With levels A and B showing, a click in A that opens a submenu replaces B; a click
			// in B adds a third level, and layoutChild then hides A.
			if (count>=2 && getChildAt(count-2).findViewById(firstMenuId).equals(parent)) {
				removeViewAt(count-1);
			}
			addView(view,lp);
		}

}
