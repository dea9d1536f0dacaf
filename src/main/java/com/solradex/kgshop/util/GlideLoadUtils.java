package com.solradex.kgshop.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Loads network images with Glide. The image is usually a URL string; a list of URLs shows its
 * first entry. A request for a missing context or for a destroyed or finishing activity is
 * skipped, since Glide refuses to start loads for those.
 */
public class GlideLoadUtils {
    private static GlideLoadUtils glideLoadUtils = null;

    public static synchronized GlideLoadUtils getInstance() {
        if (glideLoadUtils == null) {
            glideLoadUtils = new GlideLoadUtils();
        }
        return glideLoadUtils;
    }

    public void glideLoad(Context context, Object url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(firstOf(url)).into(imageView);
    }

    /**
     * Same as glideLoad, with the picture cropped to fill the view and its corners rounded by
     * radiusDp density-independent pixels.
     */
    public void glideLoad(Context context, Object url, ImageView imageView, int radiusDp) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // Example: radiusDp 8 at density 2.75 gives 22 pixels. The minimum is 1, since
        // RoundedCorners rejects a radius of 0.
        int radius = Math.max(1, Math.round(radiusDp * context.getResources().getDisplayMetrics().density));
        // CenterCrop runs first, so the corners are rounded on the cropped picture that fills the
        // view.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius));
        Glide.with(context).load(firstOf(url)).apply(options).into(imageView);
    }

    private Object firstOf(Object url) {
        if (url instanceof List) {
            List list = (List) url;
            // An empty list gives null as the model.
            return list.isEmpty() ? null : list.get(0);
        }
        return url;
    }

    private boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        Context base = context;
        // Unwraps wrappers, such as a themed context around an activity, until an Activity is
        // found. The loop stops on a null or self-referencing base so it cannot spin forever.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // An application or other non-activity context is always loadable.
        return true;
    }
}
