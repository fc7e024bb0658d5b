/*
 * Auto-advances a view pager. After 2 seconds and then every 4 seconds, a timer thread posts a
 * message to a handler, which turns the pager one page on the thread that created the scheduler.
 * restart replaces any running timer, and restart must come before stop, since the timer starts
 * null.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class ViewPagerScheduler {
	
    ViewPager      viewPager;
    private Timer  scheduleTimer;
    
    public ViewPagerScheduler(ViewPager viewPager) {
    	this.viewPager = viewPager;
    }
    
    @SuppressLint("HandlerLeak")
    Handler scheduleTurnHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Skips the turn when there are no pages, which also avoids a modulo by zero, or when
            // the pager isn't visible. With 3 pages, index 2 moves to (2+1)%3 = 0.
            int viewTotal = viewPager.getAdapter().getCount();
            if (viewTotal == 0 || !viewPager.isShown()) {
                return;
            }
            // advance to the next page, wrapping around after the last one
            int viewPagerIndex = (viewPager.getCurrentItem() + 1) % viewTotal;
            viewPager.setCurrentItem(viewPagerIndex, true);

        }
    };

    public void restart() {
    	
    	// Cancelling the old timer keeps repeated restarts from stacking timers that would each
    	// turn the page.
    	if (scheduleTimer != null) {
    		scheduleTimer.cancel();
    	}
    	scheduleTimer = new Timer();
    	scheduleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The handler never reads the message code; only the delivery matters.
                scheduleTurnHandler.sendEmptyMessage(Integer.MAX_VALUE);
            }
        }, 2000L, 4000L);

    }
    
    public void stop(){
    	scheduleTimer.cancel();
    }
}
