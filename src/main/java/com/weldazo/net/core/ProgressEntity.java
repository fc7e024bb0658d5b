/*
 * Multipart request body that reports upload progress: writing it wraps the output in a
 * ProgressOutputStream, so each write reports the running byte count to the listener.
 */
package com.weldazo.net.core;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.OutputStream;

/**
 *
 * HttpEntity
 *
 */
public class ProgressEntity extends MultipartEntity {
    private final ProgressListener listener;

    public ProgressEntity(ProgressListener listener) {
        this.listener = listener;
    }

    public void writeTo(OutputStream out) throws java.io.IOException {
        ProgressOutputStream pos = new ProgressOutputStream(out, listener);
        super.writeTo(pos);
    }
}
