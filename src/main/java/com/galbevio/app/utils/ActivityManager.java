package com.galbevio.app.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities: each BaseActivity adds itself, "finish" closes the newest one that
 * is still open, "finish all" closes every one.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity() {
        // activities that closed by themselves (back, finish()) are dropped on the way
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
                return;
            }
        }
    }

    public void finishAllActivity() {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }
}
