/*
 * Tests UploadTask and a cancelled AuthRequest against AppConfig.serverUrl. upload() runs an
 * anonymous UploadTask whose callbacks write into the one-element arrays url and failed. This lets
 * the lambdas passed to waitFor read results set on other threads.
 */
package com.weldazo.net.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.weldazo.ChatTestBase;
import com.weldazo.app.config.AppConfig;
import com.weldazo.net.request.AuthRequest;
import com.weldazo.net.request.BaseRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class UploadTaskTest extends ChatTestBase {
    /**
     * One-element arrays give the anonymous class and the lambdas a final reference whose content
     * can change; JUnit makes a new instance, and so new arrays, for each test.
     */
    private final String[] url = new String[1];
    private final int[] failed = new int[1];

    private void upload(Activity a, File photo) {
        new UploadTask(a, photo.getPath()) {
            @Override
            public void onUploaded(String result) {
                url[0] = result;
            }

            @Override
            public void onFailed() {
                failed[0]++;
            }
        }.execute();
    }

    @Test
    public void photoUploadGivesItsUrlAndARefusedUploadFailsOnce() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = File.createTempFile("photo", ".jpg");
        // After the upload, reading the returned URL must give back these same three bytes.
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        upload(a, photo);
        waitFor(() -> url[0] != null);
        try (InputStream in = new URL(url[0]).openStream()) {
            assertArrayEquals(new byte[]{9, 8, 7}, in.readAllBytes());
        }

        String base = AppConfig.serverUrl;
        // Appending "agent/" to the server URL makes the upload fail; the 300 ms sleep and the
        // looper idle let a late second onFailed show up before the count is checked against 1.
        AppConfig.serverUrl = base + "agent/";
        try {
            upload(a, photo);
            waitFor(() -> failed[0] > 0);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertEquals(1, failed[0]);
        } finally {
            // The URL is restored in finally so a timeout here does not break later tests.
            AppConfig.serverUrl = base;
        }
    }

    @Test
    public void cancelledRequestEndsItsListener() {
        boolean[] finished = new boolean[1];
        AuthRequest request = new AuthRequest("GetWelcomeMsg");
        request.setListener(new ResponseCallback() {
            public void onResponse(BaseRequest resp) {}
            public void onError(String err) {}
            public void onStart() {}
            public void onFinish() {
                finished[0] = true;
            }
        });
        // The task is cancelled right after it starts; onFinish must still run.
        request.executeAsync(AppConfig.serverUrl, request).cancel(true);
        waitFor(() -> finished[0]);
    }
}
