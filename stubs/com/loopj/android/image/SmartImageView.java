// Stands in for loopj's android-smart-image-view SmartImageView (not served by a registry): loads an image URL off the UI thread.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {
    private static final ExecutorService loader = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "SmartImageView");
        t.setDaemon(true);
        return t;
    });
    private String url;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null, null);
    }

    public void setImageUrl(final String url, final Integer fallbackResource, Integer loadingResource) {
        this.url = url;
        if (loadingResource != null) setImageResource(loadingResource);
        loader.execute(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                // Each call downloads the URL again. This stub keeps no cache, unlike the
                // library's WebImage, which caches images in memory and on disk.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // no picture: the fallback shows
                }
                final Bitmap result = bitmap;
                post(new Runnable() {
                    public void run() {
                        if (url != SmartImageView.this.url) return; // the row shows another URL now
                        if (result != null) setImageBitmap(result);
                        else if (fallbackResource != null) setImageResource(fallbackResource);
                    }
                });
            }
        });
    }
}
