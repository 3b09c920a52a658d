/*
 * Worker-pool task that checks init params and, when they pass, loads plugin resources and sends
 * the init request through DispatcherClient. Checks run in order: application set, non-empty
 * appId, params serialised to JSON, user privacy consent. A missing application throws; each other
 * failed check posts a failure to the main thread and stops. On success, the request's result
 * reaches the caller through InitResultCallback.
 */
package client;

import android.app.Activity;
import android.text.TextUtils;

import app.threads.ThreadPoolHolder;

import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.cons.ErrorCode;
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.PluginManager;

public final class SdkInitTask implements Runnable {
    public final AppParams params;

    public final APICallback callback;

    public SdkInitTask(AppParams params, APICallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 0 marks init as in progress while this task runs.
        DispatcherClient.initState = 0;
        if (!DispatcherClient.applicationSet) {
            DispatcherClient.initState = 1;
            // initState is set to 1 first so it does not stay at 0; the exception surfaces on the
            // worker thread, not to initSdk's caller, and the callback is not invoked.
            throw new IllegalStateException("please call this method after setApplication");
        }
        AmJointLog.i(DispatcherClient.TAG, "init,isInitDispatcher = "
                + DispatcherClient.dispatcherReady);
        if (TextUtils.isEmpty(params.appId)) {
            // appId未配置
            ThreadPoolHolder.postToMain(new FailureNotifyTask(callback,
                    ErrorCode.SDK_INIT_FAILED.getCode(), "appId is empty"));
        } else {
            final String paramJson = GsonUtil.toJson(params);
            // gson序列化参数失败
            if (TextUtils.isEmpty(paramJson)) {
                ThreadPoolHolder.postToMain(new FailureNotifyTask(callback,
                        ErrorCode.SDK_INIT_FAILED.getCode(), "params to json failed"));
            } else if (!params.userPrivacyState) {
                // 用户不同意隐私合规协议
                ThreadPoolHolder.postToMain(new PrivacyDeniedTask(callback));
            } else {
                // 先给Application加载插件资源
                PluginManager.loadResource(AppTraces.application,
                        "hihonor_gcjointsdk.img");
                // 给当前前台Activity加载插件资源
                Activity foreActivity = AppTraces.getForegroundActivity();
                if (foreActivity != null) {
                    PluginManager.loadResource(foreActivity,
                            "hihonor_gcjointsdk.img");
                }
                // Because 5001 is in supportedRequestCodes, this request gets past the init check
                // before initSucceeded is true, but it still fails with SDK_LOAD_FAILED if the
                // dispatcher never loaded.
                DispatcherClient.sendRequest(new ApiRequest(5001,
                        paramJson), new InitResultCallback(callback));
            }
        }
    }
}
