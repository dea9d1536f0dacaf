package com.solradex.kgshop.util.permission.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * ROM detection and the overlay check that the per-vendor classes share.
 */
public class RomUtils {

    /**
     * Meizu phones run Flyme, which names itself in the build display id.
     */
    public static boolean checkIsMeizuRom() {
        return (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"))
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Whether this app may draw over other apps. From Android 6 this is Settings.canDrawOverlays;
     * before that vendor ROMs keep it as app op 24 (SYSTEM_ALERT_WINDOW), read by reflection since
     * checkOp(int, ...) is hidden. If that read fails, the permission is taken as granted.
     */
    static boolean checkFloatWindowOp(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, getCallingUid is this app's own uid.
            int mode = (Integer) checkOp.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }
}
