/*
 * Draws the letters A to Z in a vertical strip and turns touches on it into letter picks for the
 * fragment tagged "Buy" in the hosting MainActivity. The view's height is split into 26 equal
 * rows, both for drawing and for mapping a touch's y to a letter. Down and move show the touched
 * letter's tip, up hides it and passes the letter to the fragment's selection, and cancel only
 * hides it.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalbetro.trade.assistor.ui.activity.MainActivity;
import com.zalbetro.trade.assistor.ui.fragment.BuyFragment;

public class LetterView extends View {
	private String[] mAlp = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private Paint paint = new Paint();
	private MainActivity activity;
	private BuyFragment buyFragment;
	
	public LetterView(Context context) {
		super(context);
	}

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor, the one LayoutInflater uses for XML, sets the activity and
		// fragment; the context must be a MainActivity, and findFragmentByTag returns null if no
		// fragment tagged "Buy" has been added yet.
		activity = (MainActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
		buyFragment = (BuyFragment) fm.findFragmentByTag("Buy");
	}

	public LetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 根据位置获取字母，超出范围时取首尾字母
	 */
	private String getSelectTipByPos(int pos){
		String ret = null;
		if(pos <= -1) {
			ret = mAlp[0];
		} else if(pos >= mAlp.length) {
			ret = mAlp[mAlp.length - 1];
		} else {
			ret = mAlp[pos];
		}
		return ret;
	}

	/**
	 * 显示指示条
	 * @param letter
	 */
	private void showSearchBarSelectedTip(String letter) {
		buyFragment.showSearchBarSelectedTip(letter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int height = getHeight();
		// Row height is integer-divided first: with a height of 520 each row is 20 px, so y = 45
		// gives 2.25, cast to 2, which is letter C; getSelectTipByPos clamps a y above or below
		// the strip to A or Z.
		int pos = (int) (event.getY() / (height / mAlp.length));
		String selectTip = getSelectTipByPos(pos);
		switch(action){
		case MotionEvent.ACTION_DOWN:
			showSearchBarSelectedTip(selectTip);
			break;
		case MotionEvent.ACTION_UP:
			buyFragment.hideSearchBarSelectedTip();
			buyFragment.setSelectItemPos(selectTip);
			break;
		case MotionEvent.ACTION_MOVE:
			showSearchBarSelectedTip(selectTip);
			break;
		case MotionEvent.ACTION_CANCEL:
			buyFragment.hideSearchBarSelectedTip();
			break;
		}
		// Returning true consumes every event, so this view keeps receiving the move and up events
		// of the same gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();

		double singleHeight = height / mAlp.length;
		for(int i = 0 ; i < mAlp.length; i++){
			paint.setColor(Color.BLACK);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			paint.setTextSize(23);
			float xPos = width / 2 - paint.measureText(mAlp[i]) / 2;
			// The baseline is the bottom of row i, so with 20 px rows A sits at y 20 and Z at y
			// 520.
			float yPos = (float) (singleHeight * i + singleHeight);
			canvas.drawText(mAlp[i], xPos, yPos, paint);
			paint.reset();
		}
	}
	
	
}
