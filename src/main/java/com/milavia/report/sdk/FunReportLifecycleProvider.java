/*
 * Starts with the app as a content provider in order to wire up the reporting core. It stores the
 * Application in ReportCore.app and registers a new ActivityTracker, kept in ReportCore.session,
 * for activity lifecycle callbacks. It serves no data: query, getType and insert return null, and
 * delete and update return zero.
 */
package com.milavia.report.sdk;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.track.ActivityTracker;
import com.xhroi.report.sdk.ReportCore;

public class FunReportLifecycleProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        Context applicationContext = getContext();
        if (applicationContext instanceof Application) {
            ReportCore.app = (Application) applicationContext;
            // Registering here lets the tracker see every activity. ReportCore holds this same
            // instance, and both fields stay null for a non-Application context.
            ReportCore.app
                    .registerActivityLifecycleCallbacks(ReportCore.session = new ActivityTracker());
        }
        // Returning false does not undo the static setup above, which stays in place whatever this
        // result reports.
        return false;
    }

    @Override
    public final @Nullable
    Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // No rows are served, because wiring ReportCore is this provider's only job.
        return null;
    }

    @Override
    public final @Nullable
    String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public final @Nullable
    Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
