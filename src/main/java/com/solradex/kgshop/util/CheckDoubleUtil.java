package com.solradex.kgshop.util;

import android.content.Intent;

/**
 * Guards activity starts against double taps: the same target started again within one second is
 * refused.
 */
public class CheckDoubleUtil {
    private static final long MIN_INTERVAL = 1000;
    private static CheckDoubleUtil checkDoubleUtil = null;

    private String lastTarget;
    private long lastTime;

    public static synchronized CheckDoubleUtil getInstance() {
        if (checkDoubleUtil == null) {
            checkDoubleUtil = new CheckDoubleUtil();
        }
        return checkDoubleUtil;
    }

    /**
     * Returns true when the intent may be started. The target is the component class, or the
     * action when the intent has no component.
     */
    public synchronized boolean checkDoubleClick(Intent intent) {
        String target;
        if (intent.getComponent() != null) {
            target = intent.getComponent().getClassName();
        } else {
            target = intent.getAction();
        }
        long now = System.currentTimeMillis();
        // A null target, with neither component nor action, is always allowed. Only the last
        // target is remembered, so A, B, A in quick succession are all allowed. For one target,
        // starts at 0 ms and 1000 ms pass, while one at 600 ms is refused.
        boolean allowed = target == null || !target.equals(lastTarget) || now - lastTime >= MIN_INTERVAL;
        // A refused start does not move lastTime, so the one-second window counts from the last
        // allowed start.
        if (allowed) {
            lastTarget = target;
            lastTime = now;
        }
        return allowed;
    }
}
