/*
 * Drives a pull-to-refresh header and a load-more footer from onTouchEvent. Dragging down while
 * the first row is visible grows the header by the drag divided by 1.8. A release past pullHeight
 * holds the header open, sets refreshing and calls onRefresh until stopRefresh closes it. Dragging
 * up past pullHeight at the last row, or tapping the footer text, goes through startLoadMore,
 * which calls onLoadMore once until stopLoadMore resets it. setHeaderHeight is where the header's
 * height and hint text change.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;

/**
 * ListView with a pull-to-refresh header (always the one header view, so item positions are adapter
 * index + 1) and a load-more footer.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final View header;
	private final TextView headerHint, headerTime, footerHint;
	/**
	 * 60 dp in pixels, so 120 px at density 2. It is both the header height that triggers a
	 * refresh and the upward drag that triggers loading.
	 */
	private final int pullHeight;
	private IXListViewListener listener;
	/**
	 * refreshing and loading block a second onRefresh or onLoadMore until the matching stop call.
	 */
	private boolean refreshEnabled = true, loadEnabled = true, refreshing, loading;
	private int pageItemCount = 10, headerHeight;
	/**
	 * lastY is -1 while no gesture is tracked. pulledUp sums one gesture's upward drag at the end
	 * of the list.
	 */
	private float lastY = -1, pulledUp;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		footerHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Closes the header and sets its hint before it is added.
		setHeaderHeight(0);
		// ListView measures a row of height 0 at its content size, so the header's height is set
		// inside a wrapper, which then takes no space while the header is closed.
		LinearLayout headerWrap = new LinearLayout(context);
		headerWrap.addView(header);
		addHeaderView(headerWrap, null, false);
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		// Disabling refresh also closes an open header.
		if (!enable) setHeaderHeight(0);
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footerHint.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPageItemCount(int count) {
		pageItemCount = count;
	}

	/** A page shorter than the page size was the last one. */
	public void togglePullLoadMoreByDataCount(int count) {
		// With page size 10, a page of 10 rows keeps loading on, while 7 rows turns it off and
		// hides the footer text.
		setPullLoadEnable(count >= pageItemCount);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText(R.string.xlistview_more);
	}

	private void setHeaderHeight(float height) {
		// A drag that would make the height negative stops at 0.
		headerHeight = Math.max(0, (int) height);
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		lp.height = headerHeight;
		header.setLayoutParams(lp);
		// The refreshing text wins; otherwise the hint says "release" once the height passes
		// pullHeight, and "pull" below that.
		headerHint.setText(refreshing ? R.string.xlistview_refreshing
				: headerHeight > pullHeight ? R.string.xlistview_release : R.string.xlistview_pull);
	}

	private void startLoadMore() {
		// Loads only when enabled, when no load is running and when a listener is set.
		if (loadEnabled && !loading && listener != null) {
			loading = true;
			footerHint.setText(R.string.xlistview_loading);
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If a MOVE arrives before any DOWN, seeding lastY here makes its dy 0 instead of
		// measuring from -1.
		if (lastY == -1) lastY = ev.getRawY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header grows only at the top of the list; once it is open, upward moves shrink
			// it too. setSelection(0) pins the list, and returning true skips ListView's own
			// scrolling.
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
				// A 90 px drag adds 50 px to the header.
				setHeaderHeight(headerHeight + dy / 1.8f);
				setSelection(0);
				return true;
			}
			// dy is negative when moving up, so pulledUp grows by the drag's size.
			if (getLastVisiblePosition() >= getCount() - 1 && dy < 0) pulledUp -= dy;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// A release past pullHeight leaves the header at exactly pullHeight during the
			// refresh; a shorter one closes it.
			if (!refreshing && headerHeight > pullHeight && listener != null) {
				refreshing = true;
				setHeaderHeight(pullHeight);
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			// The pull-up total is checked and reset on every release.
			if (pulledUp > pullHeight) startLoadMore();
			pulledUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
