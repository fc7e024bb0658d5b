package com.weldazo.sdk.core.util;

import android.content.Context;

import com.weldazo.core.cs.util.FileUtils;
import com.weldazo.download.core.StorageUtils;

import java.io.File;

/** Sets up the chat's directories: voice files and the camera photo. */
public class DownloadHelper {
    public static void setup(Context context) {
        StorageUtils.setRoot(new File(context.getCacheDir(), "cs_voice"));
        FileUtils.init(context);
    }
}
