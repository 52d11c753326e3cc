/*
 * Keeps a process-wide list of activities in the order they were added; every method locks on the
 * class, and the last entry counts as the top.
 */
package com.alvabex.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的Activity
 */
public class ActivityTracker {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最后打开的Activity
     */
    public static synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static synchronized void finishAll() {
        // Loops over a copy, so remove calls made while the activities finish cannot disturb the
        // iteration; the list is cleared afterwards either way.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
