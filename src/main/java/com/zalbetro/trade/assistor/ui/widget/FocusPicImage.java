/*
 * An image view that loads picImgURL and stretches it to its bounds with FIT_XY. A tap starts
 * WebViewActivity through ActivityLauncher, passing picContentURL under the "URL" key. The
 * fragment's activity becomes the view's context, so the fragment must already be attached when
 * this is built.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.view.View;

import com.loopj.android.image.SmartImageView;
import com.zalbetro.trade.assistor.ui.activity.WebViewActivity;
import com.zalbetro.trade.assistor.ui.fragment.HomeFragment;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.ParamBuilder;

/**
 * One page of the home focus pictures; a tap opens its content page.
 */
public class FocusPicImage extends SmartImageView {

	/**
	 * picContentURL is final so that the anonymous click listener can capture it.
	 */
	public FocusPicImage(HomeFragment fragment, String picImgURL, final String picContentURL) {
		super(fragment.getActivity());
		setScaleType(ScaleType.FIT_XY);
		setImageUrl(picImgURL);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityLauncher.startWithParams(getContext(), WebViewActivity.class,
						ParamBuilder.create().putString("URL", picContentURL).getParams());
			}
		});
	}
}
