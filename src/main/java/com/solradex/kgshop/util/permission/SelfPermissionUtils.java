package com.solradex.kgshop.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Asks for notification and location access; the notification prompt is shown at most once per
 * process.
 */
public class SelfPermissionUtils {
    /**
     * Static, so it lasts until the process ends, whichever screen asks.
     */
    private static boolean notifyAsked = false;

    /**
     * Opens the app's notification settings when notifications are switched off, at most once per
     * app run.
     */
    public static void checkNotifySetting(Activity activity) {
        if (notifyAsked || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        // Set before starting the screen; a failed start still counts as asked.
        notifyAsked = true;
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls onGranted at once when location access is already granted; otherwise asks the user
     * and passes the answer to the callback.
     */
    public static void haveLocationPermission(Context context, PermissionUtils.SimpleCallback callback) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The shortcut needs both fine and coarse location granted; if either is missing, both are
        // requested and the callback hears the user's answer.
        if (ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            PermissionUtils.permission(permissions).callback(callback).request();
        }
    }
}
