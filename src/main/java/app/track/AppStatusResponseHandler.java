/*
 * Acts on the app-status reply, which HttpTask delivers on the main thread. When ret is 200 and a
 * data object is present, the configured SdkListener may claim it first; otherwise data.type
 * decides. Type 1 finishes tracked activities and exits the process, and type 2 finishes them and
 * then throws. Type 3 launches the status page at once, or parks it in the tracker's pendingAction
 * until a listed activity is current. Errors are ignored.
 */
package app.track;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.xhroi.report.sdk.ReportCore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AppStatusResponseHandler implements HttpTask.HttpCallback {

    @Override
    public final void onSuccess(@NonNull JSONObject json) {
        final int ret = json.optInt("ret");
        if (ret == 200) {
            // type 1：退出App、2：抛出异常、3：拉起状态页
            final JSONObject data = json.optJSONObject("data");
            if (data == null) return;
            // 通知回调
            final SdkListener callback = ReportCore.config != null ? ReportCore.config.callback : null;
            // If the listener returns true, it has consumed the status and the built-in action is
            // skipped.
            if (callback != null && callback.handleAppStatus(data)) return;
            // 执行状态
            int type = data.optInt("type", 0);
            final ActivityTracker tracker = ReportCore.session;
            if (type == 1) {
                if (tracker != null) {
                    tracker.finishAllActivities();
                }
                System.exit(0);
            } else if (type == 2) {
                if (tracker != null) {
                    tracker.finishAllActivities();
                }
                // onSuccess runs from the main handler, so this exception is raised on the main
                // thread.
                throw new IllegalStateException("app not support");
            } else if (type == 3) {
                // With no tracker, the type-3 launch is dropped, even when the trigger list is
                // empty.
                if (tracker != null) {
                    // 构造拉起任务：判断当前Activity是否在触发列表
                    final Runnable launchTask = new AppStatusLaunchTask(data);
                    // A null config and a null triggerActivities both become an empty list, which
                    // means launch immediately.
                    final List<Class<? extends Activity>> list = ReportCore.config != null
                            ? ReportCore.config.triggerActivities != null
                            ? ReportCore.config.triggerActivities
                            : new ArrayList<>()
                            : new ArrayList<>();
                    if (list.isEmpty()) {
                        // 列表为空，直接拉起
                        launchTask.run();
                    } else {
                        // Example: the list holds class A. If B or nothing is current, the task is
                        // stored to wait; if A is current, it runs now. Each stored task
                        // overwrites the previous pendingAction.
                        if (tracker.currentActivityClass == null || !list.contains(tracker.currentActivityClass)) {
                            // 当前Activity不在列表，延后拉起
                            tracker.pendingAction = launchTask;
                        } else {
                            // 当前Activity在列表，直接拉起
                            launchTask.run();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onError(int code) {
        // 忽略
    }
}
