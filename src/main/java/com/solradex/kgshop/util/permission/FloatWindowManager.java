package com.solradex.kgshop.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Asks for the "display over other apps" permission, which the new-order banner needs. The
 * settings screen is opened at most once per app run, so returning to the main screen does not
 * ask again.
 */
public class FloatWindowManager {
    /**
     * Created lazily under the class lock, so every caller shares one asked flag for the whole
     * process.
     */
    private static FloatWindowManager floatWindowManager = null;
    private boolean asked = false;

    public static synchronized FloatWindowManager getInstance() {
        if (floatWindowManager == null) {
            floatWindowManager = new FloatWindowManager();
        }
        return floatWindowManager;
    }

    /**
     * Does nothing when the permission is already granted (always so below Android 6).
     */
    public void applyOrShowFloatWindow(Activity activity) {
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity) || asked) {
            return;
        }
        // Set before the screen opens, so a device without this settings screen is not asked again
        // on every return.
        asked = true;
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
