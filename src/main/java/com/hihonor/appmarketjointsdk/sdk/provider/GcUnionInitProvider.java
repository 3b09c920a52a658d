/*
 * Runs SDK start-up work from a ContentProvider's onCreate, which Android calls when the app
 * process starts, and serves no data: its query, insert, update, delete and getType methods return
 * null or 0. In the process whose name equals the package name, and only while
 * DispatcherClient.sInstalled is false, onCreate hands the Application and a no-op lifecycle
 * listener to AppTraces and sets the DispatcherClient flags. It then switches both SdkLogUtil and
 * AmJointLog logging off and queues a ReportTask on the shared thread pool.
 */
package com.hihonor.appmarketjointsdk.sdk.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;
import com.hihonor.appmarketjointsdk.androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.utils.SdkLogUtil;

import app.track.ReportTask;

import java.util.concurrent.Executor;

import client.DispatcherClient;

import app.process.ProcessUtils;

import app.threads.ThreadPoolHolder;

/**
 * Hihonor union init provider.
 */
public class GcUnionInitProvider extends ContentProvider {

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The cast needs getContext() to return an Application instance; any other Context type
        // throws ClassCastException here.
        Application application = (Application) getContext();
        boolean enabled = DispatcherClient.sEnabled;
        // 仅在主进程中安装一次
        if (application.getApplicationInfo().packageName.equals(ProcessUtils.getProcessName(application))
                && !DispatcherClient.sInstalled) {
            // The flag is set before any other work, so a second onCreate in the same process
            // takes the else branch.
            DispatcherClient.sInstalled = true;
            AppTraces.setLifecycleListener(DispatcherClient.noopListener);
            AppTraces.setApplicationContext(application);
            DispatcherClient.applicationSet = true;
            // Logged before logging is switched off below, so it reaches logcat only if AmJointLog
            // was already enabled, for example through the debug system property.
            AmJointLog.i("AMJointDispatcherClient", "installPlugin");
            // Passing false leaves AmJointLog output on only when its debug system property is
            // true, because OPEN_LOG is LOG_ENABLE or isDevelop.
            Boolean logEnable = Boolean.FALSE;
            SdkLogUtil.enable(logEnable);
            AmJointLog.enable(logEnable);
            ReportTask callback = new ReportTask(1);
            Executor executor = ThreadPoolHolder.threadPool;
            // When the pool is null the report task is silently skipped, and initialisation still
            // counts as done.
            if (executor != null) {
                executor.execute(callback);
            }
        } else {
            AmJointLog.i("AMJointDispatcherClient", "setApplication, child process not register!");
        }
        // Returns true on both paths, so the provider loads even in child processes where no setup
        // ran.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }
}
