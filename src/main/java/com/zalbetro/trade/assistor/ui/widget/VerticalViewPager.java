/*
 * Sizes every child exactly to the pager and stacks the children one below the other at multiples
 * of its height. The pager moves between pages by scrolling its own content. While the finger is
 * down, moves go straight to scrollTo. On release, snapToScreen picks a page and starts the
 * Scroller, and computeScroll advances it frame by frame. currentScreen is the page index shared
 * by setToScreen, snapToScreen, onLayout and the release logic, and the listener hears every
 * change to it.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-size pages stacked vertically; a drag or fling snaps to a page and reports it.
 */
public class VerticalViewPager extends ViewGroup {

	public interface OnVerticalPageChangeListener {
		void onVerticalPageSelected(int index);
	}

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private OnVerticalPageChangeListener listener;
	/**
	 * The page shown or being animated to; onLayout scrolls back to it after a layout.
	 */
	private int currentScreen;
	private float downY, lastY;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnAppPageChangeListener(OnVerticalPageChangeListener listener) {
		this.listener = listener;
	}

	public void setToScreen(int index) {
		// Clamps into 0..childCount-1: with 3 pages, 5 becomes 2. With no children the upper bound
		// is -1, and max turns the result into 0.
		currentScreen = Math.max(0, Math.min(index, getChildCount() - 1));
		// Stops a running snap so its next frame can't overwrite this jump.
		scroller.forceFinished(true);
		scrollTo(0, currentScreen * getHeight());
		if (listener != null) listener.onVerticalPageSelected(currentScreen);
	}

	private void snapToScreen(int index) {
		index = Math.max(0, Math.min(index, getChildCount() - 1));
		// Moves by the remaining distance over 400 ms. For example, with height 800, scrollY 1000
		// and index 1, dy is 800 - 1000 = -200.
		scroller.startScroll(0, getScrollY(), 0, index * getHeight() - getScrollY(), 400);
		invalidate();
		if (index != currentScreen) {
			currentScreen = index;
			if (listener != null) listener.onVerticalPageSelected(index);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		// Re-aligns to the current page after a size change, but not while an animation is still
		// moving the offset.
		if (scroller.isFinished()) scrollTo(0, currentScreen * height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
		}
		// Takes over the gesture only once a move has gone more than touchSlop from the down
		// point, so taps still reach the child.
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int maxY = (getChildCount() - 1) * getHeight();
			// Moving the finger up raises the offset by lastY - y. The offset is clamped between 0
			// and the last page's top.
			scrollTo(0, (int) Math.max(0, Math.min(maxY, getScrollY() + lastY - ev.getY())));
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			// The velocity is in pixels per second. Beyond 600 upward goes to the next page, and
			// beyond 600 downward to the previous one. Otherwise the offset is rounded to the
			// nearest page: with height 800 and scrollY 500, (500 + 400) / 800 gives 1. Max(1,
			// height) prevents a division by zero before layout.
			int page = velocity < -600 ? currentScreen + 1 : velocity > 600 ? currentScreen - 1
					: (getScrollY() + getHeight() / 2) / Math.max(1, getHeight());
			snapToScreen(page);
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// Returning true keeps the rest of the gesture coming here.
		return true;
	}
}
