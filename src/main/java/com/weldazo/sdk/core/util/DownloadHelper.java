package com.weldazo.sdk.core.util;

import android.content.Context;

import com.weldazo.download.core.StorageUtils;

import java.io.File;

public class DownloadHelper {
    public static void setup(Context context) {
        StorageUtils.setRoot(new File(context.getCacheDir(), "cs_voice"));
    }
}
