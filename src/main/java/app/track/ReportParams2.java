/*
 * Builds a request URL by appending a query of app, device and config values to the given path. It
 * reads ReportCore.config, the channel and the clock again on each call.
 */
package app.track;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xhroi.report.sdk.ReportCore;

import java.util.HashMap;

import app.archive.DeviceInfo;

/**
 * Common query parameters of every report request.
 */
public final class ReportParams2 {

    public static String buildReportUrl(Context context, String url) {
        HashMap<String, String> query = new HashMap<>();
        SdkConfig config = ReportCore.config;
        // With no config yet, tk is put as null and oaid, anid and uid are left out. ch and uid
        // are added only when non-empty.
        query.put("tk", config != null ? config.token : null);
        query.put("pkg", context.getPackageName());
        try {
            query.put("vc", String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to "0" when the package lookup fails.
            query.put("vc", "0");
        }
        query.put("did", DeviceInfo.getDeviceId(context));
        if (config != null && config.idProvider != null) {
            query.put("oaid", config.idProvider.getOaid());
            query.put("anid", config.idProvider.getAnid());
        }
        if (!TextUtils.isEmpty(ReportCore.getChannel())) query.put("ch", ReportCore.getChannel());
        if (config != null && !TextUtils.isEmpty(config.customUserId)) query.put("uid", config.customUserId);
        query.put("ts", String.valueOf(System.currentTimeMillis()));
        return url + "?" + ReportUtils.buildQuery(query);
    }
}
