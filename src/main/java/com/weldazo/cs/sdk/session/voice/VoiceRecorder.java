/*
 * Records microphone audio into a new timestamped .amr file in the download directory and reports
 * how the recording goes to a RecordListener. start builds the VoiceMessage and the MediaRecorder,
 * then posts a main-thread tick every 100 ms that reports elapsed milliseconds and peak amplitude.
 * stop ends the recording, measures its length and reports one of three outcomes: an error, a
 * too-short recording whose file is deleted, or completion. Both paths end in release, which
 * cancels the tick, frees the recorder and clears the shared busy flag. A listener must be set
 * before start, because every outcome is delivered through it.
 */
package com.weldazo.cs.sdk.session.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;
import com.weldazo.download.core.StorageUtils;

import java.io.File;

/** Records one voice message with the platform MediaRecorder (AMR-NB); under 1 s is too short. */
public class VoiceRecorder {
    /**
     * Static, so one flag covers every instance: it is true from a successful start until release,
     * and isAvailable returns its inverse; volatile lets other threads see the change.
     */
    private static volatile boolean busy;
    private final Context context;
    private final int format;
    private final int sampleRate;
    private final Config config = new Config();
    /**
     * Bound to the main looper, so tick runs on the main thread whichever thread called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordListener listener;
    private MediaRecorder recorder;
    private VoiceMessage message;
    private long startTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The field is read once, so the check and the amplitude call use the same object;
            // once release has nulled the field, the tick stops rescheduling itself.
            MediaRecorder r = recorder;
            if (r != null) {
                // Elapsed time is measured from startTime with uptimeMillis, so the third tick
                // reports roughly 300 ms.
                listener.onRecordProgress(message, (int) (SystemClock.uptimeMillis() - startTime), r.getMaxAmplitude());
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Holds the channel count that start reads; changing it after start has no effect on the
     * recording already running.
     */
    public static class Config {
        int channels = 1;

        public void setChannelCount(int channels) {
            this.channels = channels;
        }
    }

    public VoiceRecorder(Context context, int format, float sampleRate) {
        this.context = context;
        this.format = format;
        // The float rate is truncated, not rounded: for example 8000.9f becomes 8000.
        this.sampleRate = (int) sampleRate;
    }

    public static boolean isAvailable() {
        return !busy;
    }

    public Config getConfig() {
        return config;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        message = new VoiceMessage();
        // The file name comes from the wall-clock millisecond, so each start writes a new file.
        File file = new File(StorageUtils.getDownloadDir(), "rec_" + System.currentTimeMillis() + ".amr");
        message.setFile(file);
        message.setFileName(file.getName());
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The caller's format is used as the container, while the encoder is always AMR_NB.
            recorder.setOutputFormat(format);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(config.channels);
            recorder.setAudioSamplingRate(sampleRate);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // busy, startTime and the tick are set only after recorder.start succeeds, so a
            // failure in any setup step leaves busy false.
            busy = true;
            startTime = SystemClock.uptimeMillis();
            handler.postDelayed(tick, 100);
        } catch (Exception e) {
            // release frees the partly configured recorder and nulls the field, so a later stop
            // returns early instead of stopping it.
            release();
            listener.onRecordError();
        }
    }

    public synchronized void stop() {
        // This covers every case where nothing is recording: start was never called, start failed,
        // or stop already ran.
        if (recorder == null) {
            return;
        }
        // Duration is taken before recorder.stop, so the time spent stopping is not counted.
        int duration = (int) (SystemClock.uptimeMillis() - startTime);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        // The recorder and the tick are gone before any listener call, whichever outcome follows.
        release();
        if (!ok) {
            listener.onRecordError();
        } else if (duration < 1000) {
            message.getFile().delete();
            listener.onRecordTooShort();
        } else {
            // The duration is stored on the message before the two callbacks, which fire in the
            // order complete, then saved.
            message.setDuration(duration);
            listener.onRecordComplete(message);
            listener.onRecordSaved(message);
        }
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
        busy = false;
    }
}
