/*
 * Queues each request on one writer thread, which writes it to whatever output setOutput last
 * installed. Writes and output changes share the instance lock, so a stream is never swapped in
 * the middle of a frame.
 */
package com.weldazo.cs.sdk.net;

import com.weldazo.cs.sdk.protocol.request.Request;
import com.weldazo.download.core.Log2;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Writes request frames to the current connection, in order, on its own thread (never the UI's). */
public class RequestSender {
    private static final RequestSender instance = new RequestSender();
    /**
     * One thread keeps frames in the order send() was called.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * null when no connection is set or after a write failed; frames are then dropped with a
     * warning.
     */
    private DataOutputStream out;

    public static RequestSender getInstance() {
        return instance;
    }

    public synchronized void setOutput(OutputStream stream) {
        out = stream == null ? null : new DataOutputStream(stream);
    }

    /**
     * Returns at once; the write happens later on the writer thread, so a failure is only logged.
     */
    public void send(final Request request) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                write(request);
            }
        });
    }

    private synchronized void write(Request request) {
        if (out == null) {
            Log2.warn("RequestSender", "not connected");
            return;
        }
        try {
            request.write(out);
        } catch (Exception e) {
            Log2.warn("RequestSender", "send failed " + e);
            // Drops the broken stream so later requests are skipped until setOutput installs a new
            // one.
            out = null;
        }
    }
}
