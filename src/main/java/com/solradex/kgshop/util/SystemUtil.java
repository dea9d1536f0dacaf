package com.solradex.kgshop.util;

import android.os.Build;

/**
 * Reads device facts from android.os.Build; they stay the same while the app runs.
 */
public class SystemUtil {

    /**
     * The Android release as shown to users, for example "13".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device brand, for example "samsung".
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
