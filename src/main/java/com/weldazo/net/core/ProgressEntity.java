package com.weldazo.net.core;

import com.weldazo.sdk.base.http.multipart.entity.MultipartFormEntity;

import java.io.OutputStream;

/**
 *
 * HttpEntity
 *
 */
public class ProgressEntity extends MultipartFormEntity {
    private final ProgressListener listener;

    public ProgressEntity(ProgressListener listener) {
        this.listener = listener;
    }

    public void writeTo(OutputStream out) {
        ProgressOutputStream pos = new ProgressOutputStream(out, listener);
        super.writeTo(pos);
    }
}
