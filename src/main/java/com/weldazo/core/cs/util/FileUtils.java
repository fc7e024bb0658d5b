package com.weldazo.core.cs.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The chat's files: where a camera photo goes, and whether external storage can take files. */
public class FileUtils {
    private static File dir;

    public static void init(Context context) {
        File ext = context.getExternalCacheDir();
        dir = ext != null ? ext : context.getCacheDir();
    }

    public static File getCameraFile() {
        dir.mkdirs();
        return new File(dir, "cs_camera.jpg");
    }

    public static boolean isSdCardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().getUsableSpace() > 1024 * 1024;
    }
}
