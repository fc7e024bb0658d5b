/*
 * Application subclass that sets up the toast, crash-handler and preferences helpers with the
 * application context at start. It keeps a static stack of activities that callers must push and
 * remove themselves. The stack lets callers finish every activity above a given one, and on
 * terminate it is emptied top first before the process is killed.
 */
package com.zalbetro.trade.assistor;

import android.app.Activity;
import android.app.Application;

import com.zalbetro.trade.assistor.util.PrefsUtils;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.countdown.CrashHandler;

import java.util.Stack;

public class TradeAssistorApp extends Application {
    private static Stack<Activity> activityStack = new Stack<Activity>();

    public static void pushActivity(Activity activity){
        activityStack.push(activity);
    }

    // Finishes every activity stacked above the first one of the given class
    public static void finishActivitiesAbove(Class<? extends BaseActivity> cls){
        // Throws IllegalStateException when no stacked activity has exactly this class; subclasses
        // do not match.
        int index = indexOfActivity(cls);
        // Pops from the top until the match is on top: with five activities and a match at index
        // 1, indexes 4, 3 and 2 are finished.
        while(index<activityStack.size()-1){
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    private static int indexOfActivity(Class<? extends BaseActivity> cls){
        for(int i=0;i<activityStack.size();i++){
            if(activityStack.get(i).getClass()==cls){
                return i;
            }
        }
        throw new IllegalStateException();
    }

    public static void removeActivity(Activity activity){
        activityStack.remove(activity);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        CrashHandler.init(this);
        PrefsUtils.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        while(!activityStack.empty()){
            Activity activity = activityStack.pop();
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
