package com.weldazo.cs.sdk.session.voice;

import android.media.MediaRecorder;

/** Output format and sample rate of a recording: AMR-NB at 8 kHz. */
public class RecordSetting {
    public static final RecordSetting DEFAULT = new RecordSetting(MediaRecorder.OutputFormat.AMR_NB, 8000f);
    private final int format;
    private final float sampleRate;

    RecordSetting(int format, float sampleRate) {
        this.format = format;
        this.sampleRate = sampleRate;
    }

    public int getFormat() {
        return format;
    }

    public float getSampleRate() {
        return sampleRate;
    }
}
