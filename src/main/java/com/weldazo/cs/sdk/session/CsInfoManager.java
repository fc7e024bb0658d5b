/*
 * Keeps the last CsInfo set and starts agent info lookups on a fresh thread.
 */
package com.weldazo.cs.sdk.session;

import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.net.core.ResponseCallback;
import com.weldazo.net.request.GetCsInfoRequest;

public class CsInfoManager {
    private static final CsInfoManager instance = new CsInfoManager();
    private CsInfo csInfo;

    public static CsInfoManager getInstance() {
        return instance;
    }

    /** Fetches the agent's info on its own thread; the request itself is synchronous. */
    public void requestCsInfo(final long csId, final ResponseCallback callback) {
        // A new thread per call, so concurrent calls run in parallel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetCsInfoRequest request = new GetCsInfoRequest(csId);
                request.setListener(callback);
                // execute() runs on this new thread, not the caller's.
                request.execute();
            }
        }).start();
    }

    public void setCsInfo(CsInfo info) {
        csInfo = info;
    }
}
