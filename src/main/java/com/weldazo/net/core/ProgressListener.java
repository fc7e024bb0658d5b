/*
 * Receives the total number of bytes written so far, not per-write increments.
 */
package com.weldazo.net.core;

/**
 *
 * 上传进度监听接口
 *
 */
public interface ProgressListener {
    void onProgress(long writeBytes);
}
