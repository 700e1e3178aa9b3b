package com.calrezo.widget.swipeback;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are open, in the order they were created.
 */
public class CloseActivityClass {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void add(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void remove(Activity activity) {
        activityList.remove(activity);
    }
}
