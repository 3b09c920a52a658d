// Stand-in for the Honor app-market joint SDK's application/activity holder.
package com.hihonor.appmarketjointsdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public final class AppTraces {
    public static Application application;
    public static Resources resources;
    private static Object lifecycleListener;
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity foreground;

    public static void setLifecycleListener(Object listener) {
        lifecycleListener = listener;
    }

    public static void setApplicationContext(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { foreground = a; }
            public void onActivityPaused(Activity a) { if (foreground == a) foreground = null; }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
        });
    }

    public static Activity getForegroundActivity() {
        return foreground;
    }

    public static void finishAllActivityAndKillSelf() {
        for (Activity a : new ArrayList<>(activities)) a.finish();
        Process.killProcess(Process.myPid());
    }
}
