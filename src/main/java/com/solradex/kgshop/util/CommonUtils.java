package com.solradex.kgshop.util;

import android.content.Context;
import android.os.PowerManager;

public class CommonUtils {

    /**
     * Turns the screen on for a few seconds with a timed wake lock, which releases itself.
     */
    public static void screenLight(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "kgshop:screenLight");
        // The 10-second timeout releases the lock without a release() call. Each call takes a new
        // lock.
        wakeLock.acquire(10 * 1000L);
    }
}
