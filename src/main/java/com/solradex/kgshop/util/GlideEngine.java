/*
 * Adapts Glide to the picture picker's image engine, handing out one shared instance through
 * getInstance. Every load, pause and resume call first passes its context through isUsable and
 * silently does nothing when that check fails. Album covers and grid cells are decoded at fixed
 * pixel sizes and center-cropped, while previews load at the size the picker asks for.
 */
package com.solradex.kgshop.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Image loader that the picture picker uses for its grid, album covers and previews.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine glideEngine = null;

    /**
     * Synchronized so two threads making the first call still share one instance.
     */
    public static synchronized GlideEngine getInstance() {
        if (glideEngine == null) {
            glideEngine = new GlideEngine();
        }
        return glideEngine;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (isUsable(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (isUsable(context)) {
            // override caps the decoded size at maxWidth by maxHeight pixels.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (isUsable(context)) {
            // asBitmap asks Glide for a still Bitmap.
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
        }
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (isUsable(context)) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }
    }

    @Override
    public void pauseRequests(Context context) {
        if (isUsable(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (isUsable(context)) {
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * Only a context that is itself an Activity is checked for finishing or destroyed, since Glide
     * refuses loads for a destroyed activity; any other non-null context, such as the application
     * context, passes.
     */
    private boolean isUsable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
