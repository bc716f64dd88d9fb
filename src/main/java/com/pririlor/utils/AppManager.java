/*
 * Keeps one process-wide stack of activities so that all of them can be finished at once.
 */
package com.pririlor.utils;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Only activities passed to addActivity are finished by finishAllActivity, and they are held
     * here until then.
     */
    private final Stack<Activity> activities = new Stack<Activity>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after finishing, so a later call does not finish the same activities again.
        activities.clear();
    }
}
