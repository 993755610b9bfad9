/*
 * Process-wide singleton that holds the TxConfig passed to init and a list of the app's live
 * activities. init must run before getConfig or getContext, because getContext dereferences the
 * config and throws a NullPointerException while it is still null. init casts the config's context
 * to Application to register lifecycle callbacks. Activities are added on creation and removed on
 * destruction, so the list holds those not yet destroyed, and getActivities hands out a snapshot.
 */
package com.soltebex.txutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the library's configuration and the application context, and tracks the open activities.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private final List<Activity> activities = new ArrayList<>();
    private TxConfig config;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /**
     * Each call registers another set of callbacks, and each set adds every new activity to the
     * same list, so call it once. TxConfig.Builder keeps getApplicationContext(), which makes the
     * cast hold.
     */
    public void init(TxConfig config) {
        this.config = config;
        ((Application) config.getContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        activities.add(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        activities.remove(activity);
                    }
                });
    }

    public TxConfig getConfig() {
        return config;
    }

    /**
     * @return the application context
     */
    public Context getContext() {
        return config.getContext();
    }

    /**
     * @return a copy of the list of open activities, oldest first
     */
    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }
}
