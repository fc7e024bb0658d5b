/*
 * Pass-through stream that counts the bytes sent to the wrapped stream and reports the running
 * total to the listener after every write.
 */
package com.weldazo.net.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 *
 * 上传进度OutputStream
 *
 */
public class ProgressOutputStream extends FilterOutputStream {

    private final ProgressListener listener;
    private long count;

    public ProgressOutputStream(OutputStream out, ProgressListener listener) {
        super(out);
        this.listener = listener;
        count = 0;
    }

    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        count++;
        listener.onProgress(count);
    }

    /**
     * Forwarding the whole chunk at once avoids FilterOutputStream's default byte-by-byte loop, so
     * each chunk gives one progress report.
     */
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        count += length;
        listener.onProgress(count);
    }
}
