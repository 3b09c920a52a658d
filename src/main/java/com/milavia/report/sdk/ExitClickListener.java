/*
 * Closes each activity the shared tracker holds, clears the shown flag, then ends the whole
 * process.
 */
package com.milavia.report.sdk;

import android.view.View;

import app.track.ActivityTracker;
import com.xhroi.report.sdk.ReportCore;

public final class ExitClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        ActivityTracker tracker = ReportCore.session;
        // The session is null when the provider got no Application context.
        if (tracker != null) {
            tracker.finishAllActivities();
        }
        ReportCore.appStatusShown = false;

        System.exit(0);
    }
}
