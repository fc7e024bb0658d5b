/*
 * Plays at most one VoiceMessage through a MediaPlayer, guarded by the instance lock. play() stops
 * the current one, then starts the local file or queues a download whose result returns to the
 * main thread and starts playback only if that message is still the one wanted. Every end, whether
 * completion, error, failed download or stop, goes through finish(), which releases the player and
 * runs the caller's onDone once.
 */
package com.weldazo.cs.sdk.session.voice;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;
import com.weldazo.download.core.DownloadCallback;
import com.weldazo.download.core.DownloadManager;

import java.io.File;

/** Plays one voice message at a time, fetching its file first when it is not here yet. */
public class VoicePlayer {
    private static final VoicePlayer instance = new VoicePlayer();
    /**
     * Moves download results to the main thread before they touch the player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Message being played or awaited; null when idle, compared by identity.
     */
    private VoiceMessage playing;
    private Runnable onDone;

    public static VoicePlayer getInstance() {
        return instance;
    }

    /** onDone runs on the main thread when playback ends, fails or is stopped. */
    public synchronized void play(final VoiceMessage message, Runnable onDone) {
        // Ends any earlier playback first, running its onDone before the new one is stored.
        stop();
        playing = message;
        this.onDone = onDone;
        File file = message.getFile();
        // A file that was set but deleted since is downloaded again.
        if (file != null && file.exists()) {
            start(file);
            return;
        }
        DownloadManager.getInstance().addTask(message.getFileName(), new DownloadCallback() {
            @Override
            public void onResult(final boolean ok, final File f, final int duration, String name, Object tag) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (VoicePlayer.this) {
                            if (ok) {
                                message.setFile(f);
                                message.setDuration(duration);
                            }
                            // A play() or stop() since the download started makes this result
                            // ignored, though a good file is still kept on the message.
                            if (playing == message) {
                                if (ok) {
                                    start(f);
                                } else {
                                    finish();
                                }
                            }
                        }
                    }
                });
            }
        }, message);
    }

    private void start(File file) {
        try {
            player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion goes through stop(), so the player is released and onDone runs.
                    stop();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A bad file or prepare error ends playback at once through onDone.
            finish();
        }
    }

    private void finish() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Fields are cleared before onDone runs, so a callback that calls play() again is not
        // undone.
        Runnable done = onDone;
        playing = null;
        onDone = null;
        if (done != null) {
            done.run();
        }
    }

    public synchronized void stop() {
        if (playing != null) {
            finish();
        }
    }

    /**
     * null never counts as playing.
     */
    public synchronized boolean isPlaying(VoiceMessage message) {
        return message != null && playing == message;
    }
}
