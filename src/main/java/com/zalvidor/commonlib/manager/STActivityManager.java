/*
 * Tracks activities in one process-wide list that only these methods change; addActivity does not
 * skip an activity it already holds.
 */
package com.zalvidor.commonlib.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities so that they can be finished together.
 */
public class STActivityManager {

    private static final STActivityManager instance = new STActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static STActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop rather than inside it, because removing from an ArrayList during
        // for-each iteration throws ConcurrentModificationException.
        activities.clear();
    }
}
