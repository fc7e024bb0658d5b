/*
 * Shows a four-page vertical intro the first time the app is opened, then sends the user on to
 * WelcomeActivity. onCreate checks a stored "hasEntered" flag. When the flag is set, it goes
 * straight to WelcomeActivity without loading a layout. Otherwise it loads the guide layout and
 * sets the flag. The four pages are inflated separately and added to the VerticalViewPager in
 * order. Each time a page is selected, its images replay a shared scale animation while its bottom
 * arrow or enter button plays a translate animation.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.TradeAssistorApp;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.PrefsUtils;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.widget.VerticalViewPager;
import com.zalbetro.trade.assistor.ui.widget.VerticalViewPager.OnVerticalPageChangeListener;

public class GuidePageActivity extends BaseActivity implements View.OnClickListener,
		OnVerticalPageChangeListener {

	private VerticalViewPager guidePlay;
	/**
	 * Page roots are inflated with no parent, so they only join the screen once initGuidePage adds
	 * them to guidePlay.
	 */
	private View page1st, page2nd, page3rd, page4th;
	/**
	 * There is one set of images per page. Page four has no next image because enterBtn takes that
	 * slot in its animation.
	 */
	private ImageView summary1stImg, header1stImg, name1stImg, job1stImg,
			game1stImg, next1stImg, header2ndImg, name2ndImg,
			job2ndImg,
			game2ndImg, summary2ndImg, next2ndImg, header3rdImg, name3rdImg,
			job3rdImg, game3rdImg, summary3rdImg, next3rdImg, header4thImg,
			name4thImg, job4thImg, game4thImg, summary4thImg;
	private Button enterBtn;
	/**
	 * Each animation is loaded once and shared, so the same scale instance runs on five views of a
	 * page at once.
	 */
	private Animation scaleAnim, translateAnim;

	@Override
	protected void findWidgets() {
		guidePlay = (VerticalViewPager) findView(R.id.guide_play);
		find1stWidget();
		find2ndWidget();
		find3rdWidget();
		find4thWidget();
	}

	/**
	 * Inflates page one and pulls out its children. The second to fourth finders follow the same
	 * pattern with their own layouts and ids.
	 */
	private void find1stWidget() {
		page1st = LayoutInflater.from(this).inflate(R.layout.guide_page_1st,
				null);
		summary1stImg = (ImageView) page1st
				.findViewById(R.id.guide_summary_img_1st);
		header1stImg = (ImageView) page1st
				.findViewById(R.id.guide_header_img_1st);
		name1stImg = (ImageView) page1st.findViewById(R.id.guide_name_img_1st);
		job1stImg = (ImageView) page1st.findViewById(R.id.guide_job_img_1st);
		game1stImg = (ImageView) page1st.findViewById(R.id.guide_game_img_1st);
		next1stImg = (ImageView) page1st.findViewById(R.id.next_img_1st);
	}

	private void find2ndWidget() {
		page2nd = LayoutInflater.from(this).inflate(R.layout.guide_page_2nd,
				null);
		header2ndImg = (ImageView) page2nd
				.findViewById(R.id.guide_header_img_2nd);
		name2ndImg = (ImageView) page2nd.findViewById(R.id.guide_name_img_2nd);
		job2ndImg = (ImageView) page2nd.findViewById(R.id.guide_job_img_2nd);
		game2ndImg = (ImageView) page2nd.findViewById(R.id.guide_game_img_2nd);
		summary2ndImg = (ImageView) page2nd
				.findViewById(R.id.guide_summary_img_2nd);
		next2ndImg = (ImageView) page2nd.findViewById(R.id.next_img_2nd);
	}

	private void find3rdWidget() {
		page3rd = LayoutInflater.from(this).inflate(R.layout.guide_page_3rd,
				null);
		header3rdImg = (ImageView) page3rd
				.findViewById(R.id.guide_header_img_3rd);
		name3rdImg = (ImageView) page3rd.findViewById(R.id.guide_name_img_3rd);
		job3rdImg = (ImageView) page3rd.findViewById(R.id.guide_job_img_3rd);
		game3rdImg = (ImageView) page3rd.findViewById(R.id.guide_game_img_3rd);
		summary3rdImg = (ImageView) page3rd
				.findViewById(R.id.guide_summary_img_3rd);
		next3rdImg = (ImageView) page3rd.findViewById(R.id.next_img_3rd);
	}

	private void find4thWidget() {
		page4th = LayoutInflater.from(this).inflate(R.layout.guide_page_4th,
				null);
		header4thImg = (ImageView) page4th
				.findViewById(R.id.guide_header_img_4th);
		name4thImg = (ImageView) page4th.findViewById(R.id.guide_name_img_4th);
		job4thImg = (ImageView) page4th.findViewById(R.id.guide_job_img_4th);
		game4thImg = (ImageView) page4th.findViewById(R.id.guide_game_img_4th);
		summary4thImg = (ImageView) page4th
				.findViewById(R.id.guide_summary_img_4th);
		// Lives on the last page and is the only view wired to onClick.
		enterBtn = (Button) page4th.findViewById(R.id.enter_btn);
	}

	@Override
	protected void initComponent() {
		initAnimation();
		// Needs findWidgets to have run first, or the four page fields are still null when they
		// are added to the pager.
		initGuidePage();
	}

	private void initAnimation() {
		scaleAnim = AnimationUtils.loadAnimation(this, R.anim.guide_top_scalate);
		translateAnim = AnimationUtils.loadAnimation(this,
				R.anim.guide_bottom_next);
	}

	/**
	 * Reads the stored flag, defaulting to false so a fresh install shows the guide.
	 */
	private boolean hasEntered() {
		return PrefsUtils.getBoolean("hasEntered", false);
	}

	@Override
	protected void initListener() {
		guidePlay.setOnAppPageChangeListener(this);
		// Only enterBtn is registered with this listener, so every click handled here launches
		// WelcomeActivity.
		enterBtn.setOnClickListener(this);
	}

	@Override
	protected void doOtherThings() {
		// Starts the pager on the first page.
		guidePlay.setToScreen(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView is skipped on this path, so the guide pages are never built. The activity
		// only starts WelcomeActivity and hands itself to TradeAssistorApp.pushActivity.
		if (hasEntered()) {
			ActivityLauncher.start(this, WelcomeActivity.class);
			TradeAssistorApp.pushActivity(this);
		} else {
			super.onCreateView(R.layout.activity_guide_page);
			// The flag is written as soon as the guide is shown, not when enter is tapped, so
			// leaving the guide early still skips it on the next launch.
			PrefsUtils.putBoolean("hasEntered", true);
		}
	}

	private void initGuidePage() {
		guidePlay.addView(page1st);
		guidePlay.addView(page2nd);
		guidePlay.addView(page3rd);
		guidePlay.addView(page4th);
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.start(this, WelcomeActivity.class);
	}

	@Override
	public void onVerticalPageSelected(int index) {
		// Indexes 0 to 3 match the order the pages were added in initGuidePage. Any other index
		// starts no animation.
		switch (index) {
		case 0:
			startAnimation(header1stImg, name1stImg, job1stImg, game1stImg,
					summary1stImg, next1stImg);
			break;
		case 1:
			startAnimation(header2ndImg, name2ndImg, job2ndImg, game2ndImg,
					summary2ndImg, next2ndImg);
			break;
		case 2:
			startAnimation(header3rdImg, name3rdImg, job3rdImg, game3rdImg,
					summary3rdImg, next3rdImg);
			break;
		case 3:
			startAnimation(header4thImg, name4thImg, job4thImg, game4thImg,
					summary4thImg, enterBtn);
			break;
		}
	}

	/**
	 * The five content views get the scale animation and the last argument gets the translate one.
	 * For page four, that last view is enterBtn.
	 */
	private void startAnimation(View header, View name, View job, View game,
			View summary, View next) {
		header.startAnimation(scaleAnim);
		name.startAnimation(scaleAnim);
		job.startAnimation(scaleAnim);
		game.startAnimation(scaleAnim);
		summary.startAnimation(scaleAnim);
		next.startAnimation(translateAnim);
	}
}
