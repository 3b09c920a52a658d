/*
 * Resolves the current process name and caches it in a static field, so later calls return it at
 * once. It tries three sources in turn: the Application API on Android P and up, a reflective call
 * to ActivityThread.currentProcessName, and then a scan of the running app processes for this pid.
 */
package app.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import java.util.ArrayList;
import java.util.List;

import client.SdkUtils;

/**
 * 描述 获取进程名
 */
public final class ProcessUtils {

    private static final String TAG = "ProcessUtils";

    private static String processName;

    /**
     * 获取进程名。
     *
     * @param application application
     */
    public static String getProcessName(Application application) {
        // Only a non-empty name counts as cached, so a null or empty result is looked up again on
        // the next call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // 1）通过Application的API获取当前进程名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android P以上，通过Application API获取当前进程名。
            processName = Application.getProcessName();
        } else {
            // Below Android P, null forces the reflective lookup that follows.
            processName = null;
        }

        // 反射获取
        if (TextUtils.isEmpty(processName)) {
            try {
                Object invokeMethod = SdkUtils.invokeMethod("android.app.ActivityThread", "currentProcessName", null, new Class[]{}, new Object[]{});
                processName = (String) invokeMethod;
            } catch (Throwable e) {
                AmJointLog.w(TAG, e);
                // Any failure, including a non-String result that fails the cast, is logged, and
                // the name is cleared so the ActivityManager scan runs.
                processName = null;
            }
        }

        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // 2）通过ActivityManager获取当前进程名
        List<ActivityManager.RunningAppProcessInfo> processInfos = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // If the list is null or has no entry with this pid, the method returns null.
        processName = null;
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo process : list) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }

        return processName;
    }
}
