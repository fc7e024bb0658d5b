package com.weldazo.cs.sdk.net;

import com.weldazo.cs.sdk.protocol.request.Request;
import com.weldazo.download.core.Log2;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** Writes request frames to the current connection. */
public class RequestSender {
    private static final RequestSender instance = new RequestSender();
    private DataOutputStream out;

    public static RequestSender getInstance() {
        return instance;
    }

    public synchronized void setOutput(OutputStream stream) {
        out = stream == null ? null : new DataOutputStream(stream);
    }

    public synchronized boolean send(Request request) {
        if (out == null) {
            Log2.warn("RequestSender", "not connected");
            return false;
        }
        try {
            request.write(out);
            return true;
        } catch (Exception e) {
            Log2.warn("RequestSender", "send failed " + e);
            out = null;
            return false;
        }
    }
}
