/*
 * showWebPage turns on JavaScript, keeps link navigation inside this view with a plain
 * WebViewClient, and loads the URL. Its WebChromeClient passes each progress value to the hosting
 * WebViewActivity and hides the activity's bar at 100.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbetro.trade.assistor.ui.activity.WebViewActivity;

/**
 * WebView of WebViewActivity: opens links in place and reports the loading progress to the activity.
 */
public class XWebView extends WebView {

	public XWebView(Context context) {
		super(context);
	}

	public XWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void showWebPage(String url) {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The view's context must be a WebViewActivity, or this cast throws.
				WebViewActivity activity = (WebViewActivity) getContext();
				activity.setNewProgress(newProgress);
				if (newProgress == 100) {
					activity.hideProgressBar();
				}
			}
		});
		loadUrl(url);
	}
}
