package com.solradex.kgshop.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities in creation order so they can all be finished at once, for example
 * before the app restarts in a new language.
 */
public class MActivityManager {
    private static MActivityManager mActivityManager = null;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized MActivityManager getInstance() {
        if (mActivityManager == null) {
            mActivityManager = new MActivityManager();
        }
        return mActivityManager;
    }

    public void addActivity(Activity activity) {
        // An activity added twice is kept twice. removeActivity drops only its first copy.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Popped newest first, so the top activity finishes first. An activity that is already
            // finishing is only taken off the stack.
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
