/*
 * Sets a static instance in onCreate and tracks activities through lifecycle callbacks, adding
 * each one on creation and removing it on destruction. getInstance and getContext return null
 * until onCreate has run.
 */
package cn.ixviria.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The application: gives the app context and keeps the live activities, newest last. */
public class StoneApp extends Application {
    private static StoneApp instance;
    /**
     * Activities are kept in creation order; a destroyed activity is dropped, so findActivity
     * never returns it.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only activities created after this registration are tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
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
        });
    }

    public static StoneApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The newest live activity whose class has this simple name, or null. */
    public static Activity findActivity(String simpleName) {
        // Scans from the end, so when two live activities share a class, the later one wins.
        // Matching uses the simple name, so classes with the same name in different packages also
        // match.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getSimpleName().equals(simpleName)) {
                return activities.get(i);
            }
        }
        return null;
    }
}
