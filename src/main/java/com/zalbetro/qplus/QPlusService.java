/*
 * Forwards the activity it was built with to the factory's customer-service API for three actions:
 * init with a user id, starting the chat, and exiting.
 */
package com.zalbetro.qplus;

import android.app.Activity;

import com.weldazo.cssdk.main.CSAPIFactory;

/** The app's door to the customer-service chat. */
public class QPlusService {
    private final Activity activity;

    public QPlusService(Activity activity) {
        this.activity = activity;
    }

    public void initQpluscs(String userId) {
        CSAPIFactory.getCSAPI().init(activity, userId);
    }

    public void startQpluscs() {
        CSAPIFactory.getCSAPI().startCS(activity);
    }

    public void exitQpluscs() {
        CSAPIFactory.getCSAPI().exit(activity);
    }
}
