/*
 * Sends a recorded voice file to the server's UploadVoice endpoint as a multipart POST on a new
 * background thread. The request carries the UID and UKEY headers from AppConfig, which
 * SessionController fills in at login. On HTTP 200 the FileID from the JSON reply replaces the
 * message's file name. The listener is called exactly once, on that background thread, whether the
 * upload succeeded or not.
 */
package com.weldazo.cs.sdk.session.voice;

import com.weldazo.app.config.AppConfig;
import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;
import com.weldazo.download.core.Log2;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/** Uploads a recorded voice file; the server's FileID becomes the message's file name. */
public class VoiceUploader {
    private static final VoiceUploader instance = new VoiceUploader();

    public static VoiceUploader getInstance() {
        return instance;
    }

    /**
     * Each call starts its own thread and nothing queues the calls, so two uploads can run at the
     * same time.
     */
    public void upload(final VoiceMessage message, final UploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpPost post = new HttpPost(AppConfig.serverUrl + "UploadVoice");
                    post.addHeader("UID", String.valueOf(AppConfig.uid));
                    post.addHeader("UKEY", AppConfig.ukey);
                    MultipartEntity entity = new MultipartEntity();
                    entity.addPart("uploaded_file", new FileBody(message.getFile()));
                    post.setEntity(entity);
                    HttpResponse response = new DefaultHttpClient().execute(post);
                    String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                    // Only status 200 counts as success, so any other code, including other 2xx
                    // codes, leaves ok false.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        // A reply that is not JSON, or that has no FileID, throws here; the catch
                        // then leaves ok false and the file name unchanged.
                        message.setFileName(new JSONObject(body).getString("FileID"));
                        ok = true;
                    }
                } catch (Exception e) {
                    Log2.warn("VoiceUploader", "upload failed " + e);
                }
                // This call sits outside the try, so the listener also hears about failures, with
                // ok false.
                listener.onUploadResult(ok, message);
            }
        }).start();
    }
}
