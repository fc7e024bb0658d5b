/*
 * Downloads a file by FileID, using explicit uid and ukey headers, and writes it to a local path
 * frame by frame. Each frame starts with a header byte that selects a payload length from
 * blockSizes. The loop copies header and payload to the file and counts frames. Results go to the
 * onDownloaded hook from parseEntity, not through onSuccess, and a failure triggers one resend
 * before reaching the listener.
 */
package com.weldazo.net.request;

import com.weldazo.app.config.AppConfig;
import com.weldazo.net.core.HttpCallback;
import com.weldazo.net.core.RequestTask;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 联网接口，获取录音文件
 *
 */
public class GetFileRequest extends AuthRequest implements HttpCallback {

    String fileId;
    // payload length of each frame, indexed by bits 3-6 of the frame header byte
    static int[] blockSizes = new int[16];
    String path;
    protected int retries = 1;

    public GetFileRequest(String uid, String ukey, String path) {
        super("GetFile", uid, ukey);
        this.path = path;
    }

    private void addFileId(String id) {
        addParam("FileID", id);
        this.fileId = id;
    }

    @Override
    public void onSuccess(int code) {
        // 下载完成回调在parseEntity()中
    }

    @Override
    public void onFailure(int code, String msg) {
        // The decrement runs before execute(), so exactly one retry is made. A failure after it
        // goes to the listener.
        if (retries > 0) {
            retries--;
            // Resends through execute(String), which builds a new RequestTask around this same
            // object, so FileID and headers are reused.
            execute(AppConfig.serverUrl);
        } else {
            super.onFailure(code, msg);
        }
    }

    /**
     * An empty hook, called from parseEntity with the written file and the frame count times 20,
     * or with null and 0 when writing failed. Overriding it is the only shown way to receive the
     * download.
     */
    public void onDownloaded(File f, int wavDuration) {

    }


    public void setFileId(String id) {
        addFileId(id);
    }

    @Override
    public boolean parseEntity(HttpEntity entity) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = entity.getContent();
            BufferedInputStream bin = new BufferedInputStream(in, 4096);
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            int block;
            DataInputStream dataIn = new DataInputStream(bin);
            byte[] buffer = new byte[2046];
            int duration = 0;
            while ((block = dataIn.read()) != -1) {
                out.write(block);
                // Example: header byte 0x3C shifts right to 7 and masks to 7, so blockSizes[7] =
                // 31 payload bytes follow.
                block = 0x0f & (block >> 3);
                try {
                    // readFully throws EOFException on a truncated last frame. Its header byte is
                    // already written, but its partial payload is dropped and the frame is not
                    // counted.
                    dataIn.readFully(buffer, 0, blockSizes[block]);
                    out.write(buffer, 0, blockSizes[block]);
                    duration++;
                } catch (EOFException e) {
                    break;
                }
            }

            out.flush();
            onDownloaded(file, duration * 20);
        } catch (Exception e) {
            e.printStackTrace();
            onDownloaded(null, 0);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns true even when writing failed. Failure is signalled only by onDownloaded(null,
        // 0).
        return true;
    }

    @Override
    public boolean parseHeaders(Header[] headers) {
        return true;
    }

    public RequestTask execute(String urlPath) {
        return super.execute(urlPath, this);
    }

    static {
        // Indices 12 to 15 stay 0, so a header selecting them is written with no payload and still
        // counts as a frame.
        blockSizes[0] = 12;
        blockSizes[1] = 13;
        blockSizes[2] = 15;
        blockSizes[3] = 17;
        blockSizes[4] = 19;
        blockSizes[5] = 20;
        blockSizes[6] = 26;
        blockSizes[7] = 31;
        blockSizes[8] = 5;
        blockSizes[9] = 6;
        blockSizes[10] = 5;
        blockSizes[11] = 5;
    }
}
