/*
 * Shows a web page whose URL comes from the "URL" extra, with an optional "title" extra.
 * hideProgressBar and setNewProgress let callers drive the loading bar.
 */
package com.zalbetro.trade.assistor.ui.activity;

import org.apache.commons.lang.StringUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.widget.XWebView;

public class WebViewActivity extends BaseActivity {
	private XWebView mXWebView;
	private TextView mTitleTxt;
	private ProgressBar mProgressBar;

	@Override
	protected void doOtherThings() {
		mXWebView.showWebPage(getIntent().getStringExtra("URL"));
	}

	@Override
	protected void findWidgets() {
		mXWebView = (XWebView) findView(R.id.wv_com_webview);
		mTitleTxt = (TextView) findView(R.id.tv_webview_title);
		mProgressBar = (ProgressBar) findView(R.id.pb_webview_refresh);
	}

	@Override
	protected void initComponent() {
		String title = getIntent().getStringExtra("title");
		// isNotEmpty is false for both null and "", so in those cases the layout's own title text
		// stays.
		if (StringUtils.isNotEmpty(title)) {
			mTitleTxt.setText(title);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_webview);
	}

	public void hideProgressBar() {
		mProgressBar.setVisibility(View.GONE);

	}

	/**
	 * Sets the loading bar's progress value.
	 */
	public void setNewProgress(int newProgress) {
		mProgressBar.setProgress(newProgress);
	}
}
