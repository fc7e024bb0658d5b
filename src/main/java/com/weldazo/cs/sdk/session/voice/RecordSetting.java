package com.weldazo.cs.sdk.session.voice;

import android.media.MediaRecorder;

/** Output format and sample rate of a recording: AMR-NB at 8 kHz. */
public class RecordSetting {
    public static final RecordSetting DEFAULT = new RecordSetting(MediaRecorder.OutputFormat.AMR_NB, 8000f);
    private final int format;
    private final float quality;

    RecordSetting(int format, float quality) {
        this.format = format;
        this.quality = quality;
    }

    public int getFormat() {
        return format;
    }

    public float getQuality() {
        return quality;
    }
}
