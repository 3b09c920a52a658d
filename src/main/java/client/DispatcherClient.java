/*
 * Loads the dispatcher implementation out of the plugin image, gates each API request on load and
 * init state, and starts SDK init. initDispatcher must run first: it sets dispatcher and the
 * merged resources, and sets dispatcherReady only when every step succeeds. sendRequest then sends
 * each request either to the worker pool as a RequestTask or to the main thread as a
 * FailureNotifyTask carrying a load or init error. initSdk allows at most one init start per two
 * seconds and hands each accepted start to SdkInitTask, whose result callback later sets
 * initSucceeded and initState here.
 */
package client;

import android.app.Application;
import android.content.pm.PackageInfo;

import plugin.PluginPackageResolver;
import app.process.ProcessIdHolder;
import app.resources.FallbackResources;
import app.threads.ThreadPoolHolder;

import com.hihonor.appmarketjointsdk.IAMJointDispatcher;
import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.cons.ErrorCode;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.PluginManager;

import pay.api.callbacks.Listener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description Dispatcher加载和调用
 */
public final class DispatcherClient {
    /**
     * Dispatcher实例
     */
    public static IAMJointDispatcher dispatcher;

    /**
     * sdk初始化是否成功
     */
    public static boolean initSucceeded;

    /**
     * 未初始化成功时也允许调用的请求码
     */
    public static final ArrayList<Integer> supportedRequestCodes = new ArrayList<>();

    /**
     * 插件初始化是否成功
     */
    public static boolean dispatcherReady;

    /**
     * 应用侧是否设置了Application
     */
    public static boolean applicationSet = false;

    /**
     * 初始化重试的次数
     */
    public static int retryCount = 0;

    /**
     * 初始化状态
     * 0 - init
     * 1 - done
     */
    public static int initState;

    /**
     * 插件安装状态 (0 - 失败), 是否已安装, 是否启用
     */
    public static int installStatus;
    public static boolean sInstalled;
    public static boolean sEnabled;

    /**
     * log标记
     */
    public static final String TAG = "AMJointDispatcherClient";

    /**
     * 请求计数器
     */
    public static final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * sdk初始化间隔时间，取两次初始化的时间差值，为保证初始化时不重复调用，增加初始化间隔时间
     */
    public static final Long minInitIntervalMillis = 2000L;

    /**
     * 初始化请求不需要sdk初始化成功即可调用
     */
    static {
        // 5001 is the code SdkInitTask sends its init request with, so that request passes
        // sendRequest while initSucceeded is still false.
        supportedRequestCodes.add(5001);
    }

    /**
     * 存储进程中发起的请求的回调
     */
    public static final HashMap<String, APICallback> pendingCallbacks = new HashMap<>();

    public static final Listener.DefaultListener noopListener = new Listener.DefaultListener() {
    };

    /**
     * 初始化Dispatcher实例
     */
    public static void initDispatcher() {
        AmJointLog.i(TAG, "initDispachter");
        try {
            // The dispatcher class is loaded by name through the plugin's class loader, built with
            // its public constructor that takes an Application, and cast to the interface the host
            // compiles against.
            ClassLoader classLoader = PluginManager.getClassLoader(AppTraces.application,
                    "hihonor_gcjointsdk.img");
            Class<?> clazz = classLoader.loadClass("com.hihonor.appmarketjointsdk.core"
                    + ".AMJointDispatcher");
            Constructor<?> constructor = clazz.getConstructor(Application.class);
            dispatcher = (IAMJointDispatcher) constructor.newInstance(AppTraces.application);
            String insPackagetName = PluginPackageResolver.resolvePackageName(
                    AppTraces.application, "hihonor_gcjointsdk.img");
            PackageInfo pkgInfo = PluginManager.getOrCreatePkgInfo(AppTraces.application,
                    insPackagetName);
            // FallbackResources is built from the host's resources together with the resources of
            // the plugin package found via its package info.
            AppTraces.resources = new FallbackResources(AppTraces.application.getResources(),
                    AppTraces.application.getPackageManager().getResourcesForApplication(
                            pkgInfo.applicationInfo));
            // Reached only after every step above succeeded; any Throwable, such as a failed class
            // load or cast, leaves this false, and every later sendRequest then fails with
            // SDK_LOAD_FAILED.
            dispatcherReady = true;
            AmJointLog.i(TAG, "dispatcher inited");
        } catch (Throwable e) {
            AmJointLog.e(TAG, "init dispatcher error", e);
        }
    }

    /**
     * 发起Api请求
     *
     * @param request  Api请求
     * @param callback Api请求回调
     */
    public static void sendRequest(final ApiRequest request, final APICallback callback) {
        final int requestCode = request.requestCode;
        RequestTask task = new RequestTask(request, callback);
        // The order matters: an unloaded plugin is reported before anything else; only then does
        // an allowed request code or a successful init let the task run on the pool.
        if (!dispatcherReady) {
            // 插件未初始化，方法调用报错
            ThreadPoolHolder.postToMain(new FailureNotifyTask(callback,
                    ErrorCode.SDK_LOAD_FAILED.getCode(), ErrorCode.SDK_LOAD_FAILED.getMessage()));
        } else if (supportedRequestCodes.contains(requestCode)
                || initSucceeded) {
            if (ThreadPoolHolder.executorService != null) {
                ThreadPoolHolder.executorService.execute(task);
            }
        } else {
            // 没初始化成功，调方法报错
            ThreadPoolHolder.postToMain(new FailureNotifyTask(callback,
                    ErrorCode.SDK_INIT_FAILED.getCode(), ErrorCode.SDK_INIT_FAILED.getMessage()));
        }
    }

    /**
     * 启动初始化
     *
     * @param appParams 初始化参数
     * @param callback  初始化回调
     */
    public static void initSdk(AppParams appParams, APICallback callback) {
        Long prevTime = ProcessIdHolder.value;
        Long curTime = System.currentTimeMillis();
        // ProcessIdHolder.value holds the time of the last accepted init. Example: accepted at
        // 10000 ms, a call at 11500 gives 1500 < 2000 and is dropped without any callback; a call
        // at 12000 gives exactly 2000 and proceeds.
        Boolean isIntervalTimeInvalid = Math.abs(curTime - ProcessIdHolder.value) < minInitIntervalMillis;
        if (isIntervalTimeInvalid) {
            AmJointLog.d(TAG, "短时间内，禁止重复init初始化...");
        } else {
            // Stored before the task runs, so a second call within two seconds is dropped even if
            // this attempt later fails.
            ProcessIdHolder.value = curTime;
            AmJointLog.i(TAG, "sdk init...");
            SdkInitTask task = new SdkInitTask(appParams, callback);
            if (ThreadPoolHolder.executorService != null) {
                ThreadPoolHolder.executorService.execute(task);
            }
        }
    }
}
