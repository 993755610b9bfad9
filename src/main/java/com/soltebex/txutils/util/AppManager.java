package com.soltebex.txutils.util;

import android.app.Activity;

import com.soltebex.txutils.AppContext;

/**
 * The open activities, as tracked by {@link AppContext}.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every open activity.
     */
    public void clear() {
        for (Activity activity : AppContext.getInstance().getActivities()) {
            activity.finish();
        }
    }
}
