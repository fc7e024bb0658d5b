/*
 * A pool fixed at one worker with an unbounded queue, so submitted downloads run one at a time in
 * order.
 */
package com.weldazo.sdk.core.net;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** One download thread, tasks in order. */
public class DownloadExecutor extends ThreadPoolExecutor {
    public DownloadExecutor() {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
