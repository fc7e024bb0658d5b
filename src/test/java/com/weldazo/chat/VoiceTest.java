/*
 * Voice tests with ChatStandIn. One records through a chat session and checks the upload and send,
 * and that a too-short recording is an error. Another has the agent send a voice message,
 * downloads and plays it with ShadowMediaPlayer, and checks that a missing download fails once. A
 * third checks a failing file request. frames gives known content, so uploaded and downloaded
 * bytes can be compared.
 */
package com.weldazo.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldazo.ChatTestBase;
import com.weldazo.app.config.AppConfig;
import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;
import com.weldazo.cs.sdk.session.voice.VoicePlayer;
import com.weldazo.cs.sdk.session.voice.VoiceUploader;
import com.weldazo.download.core.DownloadManager;
import com.weldazo.download.core.StorageUtils;
import com.weldazo.net.core.ResponseCallback;
import com.weldazo.net.request.BaseRequest;
import com.weldazo.net.request.GetFileRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class VoiceTest extends ChatTestBase {
    /** n AMR-NB 12.2k frames: header 0x3C and 31 payload bytes each (20 ms). */
    private static byte[] frames(int n) {
        // Each frame is 32 bytes, so frames(60) is 1920 bytes. The second byte of each frame holds
        // the low 8 bits of its offset, so the frames differ.
        byte[] b = new byte[n * 32];
        for (int i = 0; i < b.length; i += 32) {
            b[i] = 0x3C;
            b[i + 1] = (byte) i;
        }
        return b;
    }

    @Test
    public void recordedVoiceIsUploadedAndSentAndTooShortIsAnError() throws Exception {
        chatAs("ivy");
        ChatSession session = ChatSessionManager.getInstance().getSession();
        assertTrue(session.startRecording());
        // Advances the main looper by 1.5 s; onVoiceProgress then sets recording.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitFor(() -> recording != null);
        // Overwrites the recorded file with 60 frames before stopping, so the upload has known
        // content.
        Files.write(recording.getFile().toPath(), frames(60));
        session.stopRecording();
        // The events must come in the order recorded, uploading, sent.
        waitEvent("recorded");
        waitEvent("uploading");
        waitEvent("sent:0:VOICE");
        // The inbox line is type 4 followed by an uploaded file name of the form f<digits>.amr.
        assertTrue(agent("inbox?user=ivy").matches("4:f\\d+\\.amr"));

        assertTrue(session.startRecording());
        // Only 300 ms this time, which the session rejects as too short.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        session.stopRecording();
        waitEvent("error:VOICE_TOO_SHORT");
    }

    @Test
    public void incomingVoiceIsFetchedAndPlayedAndAMissingFileFailsOnce() throws Exception {
        chatAs("jack");
        VoiceMessage mine = new VoiceMessage();
        mine.setFile(File.createTempFile("voice", ".amr"));
        Files.write(mine.getFile().toPath(), frames(50));
        String[] id = new String[1];
        // The callback stores the uploaded file name, or "failed".
        VoiceUploader.getInstance().upload(mine, (ok, m) -> id[0] = ok ? m.getFileName() : "failed");
        waitFor(() -> id[0] != null);
        // The agent sends a type 4 message that refers to the uploaded file.
        agent("say?user=jack&type=4&file=" + id[0]);
        waitFor(() -> received.stream().anyMatch(m -> m instanceof VoiceMessage));
        VoiceMessage in = (VoiceMessage) received.stream().filter(m -> m instanceof VoiceMessage).findFirst().get();
        assertEquals(id[0], in.getFileName());

        // Playback downloads to this path. ShadowMediaPlayer is given a 1000 ms duration for it,
        // so the player can prepare the file.
        String path = new File(StorageUtils.getDownloadDir(), id[0]).getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        boolean[] done = new boolean[1];
        VoicePlayer.getInstance().play(in, () -> done[0] = true);
        // The file is set once the download has finished.
        waitFor(() -> in.getFile() != null);
        assertEquals(1000, in.getDuration());
        // The downloaded bytes equal the uploaded 50 frames.
        assertArrayEquals(frames(50), Files.readAllBytes(in.getFile().toPath()));
        assertTrue(VoicePlayer.getInstance().isPlaying(in));
        VoicePlayer.getInstance().stop();
        // stop() runs the completion callback.
        assertTrue(done[0]);

        AtomicInteger results = new AtomicInteger();
        // Two tasks for the same missing name: a failure adds 1 and a success adds 100.
        DownloadManager.getInstance().addTask("missing.amr", (ok, f, d, name, tag) -> results.addAndGet(ok ? 100 : 1), null);
        DownloadManager.getInstance().addTask("missing.amr", (ok, f, d, name, tag) -> results.addAndGet(ok ? 100 : 1), null);
        waitFor(() -> results.get() > 0);
        Thread.sleep(500);
        // After 500 ms more, a total of exactly 1 means a single callback ran, and it reported
        // failure.
        assertEquals(1, results.get());
    }

    @Test
    public void fileRequestFailingAgainAfterItsRetryTellsItsListener() {
        String[] error = new String[1];
        // A request for a file the server does not have, saved under the download directory.
        GetFileRequest request = new GetFileRequest(String.valueOf(AppConfig.appId), AppConfig.appKey,
                new File(StorageUtils.getDownloadDir(), "gone.amr").getPath());
        request.setFileId("gone.amr");
        request.setListener(new ResponseCallback() {
            public void onResponse(BaseRequest resp) {}
            public void onError(String err) {
                error[0] = err;
            }
            public void onStart() {}
            public void onFinish() {}
        });
        request.execute(AppConfig.serverUrl);
        // The error is read right after execute, so the listener must already have run by the time
        // execute returns.
        assertEquals("no such file", error[0]);
    }
}
