package com.xy.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the opened activities so that they can all be finished at once. Weak references, since
 * nothing removes an activity when it is destroyed.
 */
public class VAppManager {

    private static VAppManager instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private VAppManager() {
    }

    public static synchronized VAppManager getAppManager() {
        if (instance == null) {
            instance = new VAppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void finishAllActivity() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
