/*
 * openGallery sets the picker up for one still image, with a camera shortcut. Glide draws its
 * thumbnails and CompressEngine writes the file, and the result reaches the caller's listener. The
 * picker hands CompressEngine the picked URIs. It compresses them one after another on a new
 * thread and posts each result back to the main thread, keyed by the URI's string. The output
 * files go to a "compress" folder in the app cache.
 */
package com.solradex.kgshop.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the picture picker for one image. The picked image is also saved compressed, so callers
 * read LocalMedia.getCompressPath() for the file to upload.
 */
public class PictureSelectorUtils {
    /**
     * Longest side of a compressed image in pixels.
     */
    private static final int MAX_SIDE = 1280;

    public static void openGallery(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // A FragmentActivity uses its own picker overload; any other activity is passed as a plain
        // Context.
        PictureSelector selector = activity instanceof FragmentActivity
                ? PictureSelector.create((FragmentActivity) activity)
                : PictureSelector.create((Context) activity);
        // Single mode with a maximum of one means the listener's list holds at most one item;
        // isGif(false) leaves GIFs out of the choices.
        selector.openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.getInstance())
                .setCompressEngine(new CompressEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .isDisplayCamera(true)
                .isGif(false)
                .forResult(listener);
    }

    /**
     * Scales each picked image down to at most MAX_SIDE pixels and writes it as JPEG into the app
     * cache, off the main thread. If the image cannot be decoded, its bytes are copied unchanged;
     * if even that fails, no compressed path is reported for it.
     */
    private static class CompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(final Context context, final ArrayList<Uri> source,
                                    final OnKeyValueResultCallbackListener call) {
            // The worker thread holds only the application context, never the activity that opened
            // the picker.
            final Context appContext = context.getApplicationContext();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final Uri uri : source) {
                        final String path = compress(appContext, uri);
                        // Each URI gets its own callback on the main thread, in source order; path
                        // is null when compressing it failed.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                call.onCallback(uri.toString(), path);
                            }
                        });
                    }
                }
            }).start();
        }

        private String compress(Context context, Uri uri) {
            File dir = new File(context.getCacheDir(), "compress");
            // If the cache folder is missing and cannot be made, no compressed path is reported.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            // The time and the URI hash keep two files written in the same millisecond apart.
            File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // A bounds-only decode reads the image size without allocating pixels; the stream
                // is used up by it, so it is opened again for the real decode.
                bounds.inJustDecodeBounds = true;
                InputStream in = open(context, uri);
                BitmapFactory.decodeStream(in, null, bounds);
                in.close();
                int sample = 1;
                // The sample size doubles until the longer side fits. For example, 4000 by 3000
                // gives 4000 > 1280 at 1, 2000 > 1280 at 2 and 1000 at 4, so it decodes at 1000 by
                // 750. An unreadable size leaves the sample at 1.
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                in = open(context, uri);
                // This decode gives null when the data is not an image BitmapFactory can read, and
                // that leads to the raw copy below.
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                OutputStream os = new FileOutputStream(out);
                try {
                    if (bitmap != null) {
                        // JPEG at quality 80; the bitmap is recycled because nothing uses it after
                        // it is written.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                        bitmap.recycle();
                    } else {
                        in = open(context, uri);
                        byte[] buffer = new byte[8 * 1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                        in.close();
                    }
                } finally {
                    // The output stream is closed whether the write succeeded or threw.
                    os.close();
                }
                return out.getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }

        private InputStream open(Context context, Uri uri) throws IOException {
            InputStream in;
            // A URI with no scheme or a file scheme is read directly from its path; any other goes
            // through the ContentResolver, whose null result is turned into an IOException.
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                in = new FileInputStream(uri.getPath());
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return in;
        }
    }
}
