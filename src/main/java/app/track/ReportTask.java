/*
 * Runs one of two jobs, chosen by mode, on whichever thread executes it. Mode 0, the instance
 * ReportDispatcher holds as flushTask, uploads a batch of stored events. Each event becomes a map
 * of key, timestamp, extras, channel and the current ad show and click counters, and HttpTask
 * sends the batch with a ReportCallback that deletes the rows on success. The flushing flag keeps
 * a second batch from starting until that callback clears it. Any other mode installs a plugin
 * image and initializes the dispatcher client, but only in the main process.
 */
package app.track;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.PluginManager;
import com.xhroi.report.sdk.ReportCore;

import app.process.ProcessUtils;
import client.DispatcherClient;
import pay.util.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportTask implements Runnable {

    public final int mode;

    public ReportTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // While an upload is in flight, this run only logs; the rows stay stored until
                // ReportCallback deletes them after a success.
                if (ReportDispatcher.flushing) {
                    SdkUtils.logDebug("Pre report is requesting, will pending");
                } else {
                    // Reads stored events from the report_event table; an empty result ends the
                    // run without a request and without touching flushing.
                    List<BehaviorEvent> events = ReportDatabase.getInstance(ReportCore.app).queryEvents("report_event", "20");
                    if (events.isEmpty()) {
                        SdkUtils.logDebug("The report data is empty");
                    } else {
                        String baseUrl = ReportCore.config != null ? ReportCore.config.baseUrl : null;
                        // A configured baseUrl wins when it is non-empty. Otherwise the app.server
                        // system property, or its built-in default, is used. /adtrack is appended
                        // before ReportParams2 builds the final URL.
                        String url = ReportParams2.buildReportUrl(ReportCore.app, (TextUtils.isEmpty(baseUrl) ? System.getProperty("app.server", "https://report.example") : baseUrl) + "/adtrack");
                        List<Object> reportParams = new ArrayList<>();
                        ArrayList<Long> ids = new ArrayList<>();
                        for (BehaviorEvent behaviorEvent : events) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("key", behaviorEvent.key);
                            params.put("ts", behaviorEvent.timestamp);
                            Map<String, Object> extras = behaviorEvent.extras;
                            // ext is added only when extras is non-null, and jchannel only when
                            // the channel is non-empty.
                            if (extras != null) params.put("ext", extras);
                            if (!TextUtils.isEmpty(ReportCore.getChannel())) params.put("jchannel", ReportCore.getChannel());

                            // 组装广告展示计数
                            String sJson = ReportPrefs.getPrefs().getString("key_ad_show_counter_map", null);
                            // The show counters are re-read for every event, so each event in a
                            // batch carries the counters stored at that moment.
                            HashMap<String, HashMap<String, Integer>> sCounter;
                            // The stored JSON maps a name to an object of counts. A name whose
                            // value is not an object gets an empty map, a non-numeric count
                            // becomes 0, and malformed JSON drops ad_s entirely.
                            if (!TextUtils.isEmpty(sJson)) {
                                try {
                                    JSONObject obj = new JSONObject(sJson);
                                    sCounter = new HashMap<>();
                                    Iterator<String> names = obj.keys();
                                    while (names.hasNext()) {
                                        String name = names.next();
                                        HashMap<String, Integer> counts = new HashMap<>();
                                        JSONObject countObj = obj.optJSONObject(name);
                                        if (countObj != null) {
                                            Iterator<String> countKeys = countObj.keys();
                                            while (countKeys.hasNext()) {
                                                String countKey = countKeys.next();
                                                counts.put(countKey, countObj.optInt(countKey));
                                            }
                                        }
                                        sCounter.put(name, counts);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    sCounter = null;
                                }
                            } else {
                                sCounter = null;
                            }
                            if (sCounter != null) {
                                params.put("ad_s", sCounter);
                                // ad_s_count sums every count across all names:
                                // {"a":{"x":2,"y":3},"b":{"z":1}} gives 6.
                                int sum = 0;
                                for (Map.Entry<String, HashMap<String, Integer>> entry : sCounter.entrySet()) {
                                    for (Integer count : entry.getValue().values()) {
                                        sum += count;
                                    }
                                }
                                params.put("ad_s_count", sum);
                            }

                            // 组装广告点击计数
                            String cJson = ReportPrefs.getPrefs().getString("key_ad_click_counter_map", null);
                            // Click counters come from key_ad_click_counter_map and use the same
                            // parsing and fallbacks as the show counters, under ad_c and
                            // ad_c_count.
                            HashMap<String, HashMap<String, Integer>> cCounter;
                            if (!TextUtils.isEmpty(cJson)) {
                                try {
                                    JSONObject obj = new JSONObject(cJson);
                                    cCounter = new HashMap<>();
                                    Iterator<String> names = obj.keys();
                                    while (names.hasNext()) {
                                        String name = names.next();
                                        HashMap<String, Integer> counts = new HashMap<>();
                                        JSONObject countObj = obj.optJSONObject(name);
                                        if (countObj != null) {
                                            Iterator<String> countKeys = countObj.keys();
                                            while (countKeys.hasNext()) {
                                                String countKey = countKeys.next();
                                                counts.put(countKey, countObj.optInt(countKey));
                                            }
                                        }
                                        cCounter.put(name, counts);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    cCounter = null;
                                }
                            } else {
                                cCounter = null;
                            }
                            if (cCounter != null) {
                                params.put("ad_c", cCounter);
                                int cSum = 0;
                                for (Map.Entry<String, HashMap<String, Integer>> entry : cCounter.entrySet()) {
                                    for (Integer count : entry.getValue().values()) {
                                        cSum += count;
                                    }
                                }
                                params.put("ad_c_count", cSum);
                            }

                            reportParams.add(params);
                            // ids keeps the same order as reportParams, so ReportCallback deletes
                            // the rows that were sent.
                            ids.add(behaviorEvent.id);
                        }

                        HttpTask task = new HttpTask(url, new JSONArray(reportParams), new ReportCallback(ids));
                        // flushing is set before execute, so a flush that runs during the request
                        // stops early; ReportCallback resets it on both outcomes.
                        ReportDispatcher.flushing = true;
                        task.execute();
                    }
                }
                break;
            default:
                // Every failure in this branch, including the two RuntimeExceptions thrown here,
                // is caught below and only logged.
                try {
                    // Goes on only when the current process name equals the package name; any
                    // other process stops here.
                    if (!AppTraces.application.getApplicationInfo().packageName
                            .equals(ProcessUtils.getProcessName(AppTraces.application))) {
                        throw new RuntimeException("must init in main process!");
                    }
                    DispatcherClient.installStatus = PluginManager.installPlugin(AppTraces.application, "hihonor_gcjointsdk.img",
                            "hihonor_gcjointsdk_20005301.img", false);
                    AmJointLog.i("AMJointDispatcherClient", "installPlugin, status = " + DispatcherClient.installStatus);
                    // An install status of 0 counts as failure and stops before the dispatcher is
                    // initialized.
                    if (DispatcherClient.installStatus == 0) {
                        throw new RuntimeException("install plugin failed!");
                    }
                    DispatcherClient.initDispatcher();
                    // The request is sent only when initDispatcher left dispatcherReady set, and
                    // an empty callback discards its result.
                    if (DispatcherClient.dispatcherReady) {
                        DispatcherClient.dispatcher.doApiRequest(new ApiRequest(5201), apiResult -> { });
                    }
                } catch (Throwable e) {
                    Log.e("AMJointDispatcherClient", "installPlugin error", e);
                }
                break;

        }


    }

}
