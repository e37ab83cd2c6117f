/*
 * Keeps a static list of live activities so that finishAll can close them together; activities
 * join with addActivity and leave with removeActivity.
 */
package com.melvavo.wwesports.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理器，切换主题时一次关闭所有登记的页面
 */
public class ActivityCollector {

    /**
     * Static, so it holds each activity until it is removed or finishAll clears the list.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Adding the same activity twice leaves a single entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity that is not already finishing and empties the list.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
