package com.milavia.report.sdk;

import android.view.View;

import core.ActivityLifecycleTracker;
import core.ReportStatusHolder;
import core.SdkGlobals;

public final class ExitClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Null when the provider got no Application context.
        ActivityLifecycleTracker tracker = SdkGlobals.activityLifecycleTracker;
        if (tracker != null) {
            tracker.clear();
        }
        ReportStatusHolder.appStatusShown = false;

        // This ends the whole process, so all cleanup must come before it.
        System.exit(0);
    }
}
