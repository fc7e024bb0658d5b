/*
 * Shows a progress dialog and reads the picture on an AsyncTask thread, then passes the result to
 * the activity on the main thread. A large picture is decoded at a power-of-two subsample until
 * its long side fits maxSide, recompressed as JPEG at quality 80, and given a cache-dir name and
 * path. onConfigChanged recomputes maxSide from the screen's larger side.
 */
package com.weldazo.cssdk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.weldazo.core.cs.util.DpHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Reads a picked or taken picture and hands handleSelectedImage its code: 2 with the bytes of a
 * small picture, 3 with a big one scaled to the screen's long side (bytes, name, local path), 1
 * when it cannot be read as a picture.
 */
class ImageHelper {
    /**
     * 32768 bytes: input of at most this size is passed through as is.
     */
    static final int SMALL = 32 * 1024;
    /**
     * Used until the first onConfigChanged call replaces it.
     */
    static int maxSide = 1280;

    static void onConfigChanged(Configuration config) {
        // The longer screen side in dp is converted to pixels, so the limit follows rotation and
        // screen size.
        maxSide = DpHelper.toPx(Math.max(config.screenWidthDp, config.screenHeightDp));
    }

    static void onResult(final ClientChatActivity activity, final Intent data) {
        final ProgressDialog dialog = ProgressDialog.show(activity, null, "正在处理图片...");
        new AsyncTask<Void, Void, Intent>() {
            @Override
            protected Intent doInBackground(Void... params) {
                return read(activity, data.getData());
            }

            @Override
            protected void onPostExecute(Intent result) {
                // A null result gives code 1; otherwise the presence of the path extra tells a
                // scaled picture (3) from a small one (2).
                activity.handleSelectedImage(activity, result == null ? 1 : result.hasExtra("extra_bitmap_url") ? 3 : 2, result, dialog);
            }
        }.execute();
    }

    static Intent read(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // The loop stops when read returns -1 at end of stream.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            byte[] bytes = buf.toByteArray();
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only decode reads the size without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
            // outWidth stays at or below zero when the bytes are not a picture the decoder knows,
            // which produces code 1.
            if (o.outWidth <= 0) {
                return null;
            }
            Intent result = new Intent();
            if (bytes.length > SMALL) {
                o.inJustDecodeBounds = false;
                o.inSampleSize = 1;
                // For a 4000x3000 picture with maxSide 1280: 4000/1 and 4000/2 both exceed 1280,
                // while 4000/4 = 1000 fits, so it is decoded at about 1000x750.
                while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > maxSide) {
                    o.inSampleSize *= 2;
                }
                buf.reset();
                // When the full decode returns null, the call on it throws, and the catch turns
                // that into a null result (code 1).
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o).compress(Bitmap.CompressFormat.JPEG, 80, buf);
                bytes = buf.toByteArray();
                File file = new File(context.getCacheDir(), "cs_" + System.currentTimeMillis() + ".jpg");
                result.putExtra("extra_bitmap_url", file.getName());
                result.putExtra("extra_bitmap_PATH", file.getPath());
            }
            // The data extra is always present, holding the original bytes for small pictures and
            // the JPEG bytes for large ones.
            return result.putExtra("extra_bitmap_data", bytes);
        } catch (Exception e) {
            // Any failure, including an unreadable uri, ends as null and so as code 1.
            return null;
        }
    }
}
