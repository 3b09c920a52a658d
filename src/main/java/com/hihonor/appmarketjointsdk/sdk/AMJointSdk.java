package com.hihonor.appmarketjointsdk.sdk;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;

import client.DispatcherClient;
import client.SdkUtils;

@Keep
public class AMJointSdk {

    /**
     * Static fields keep only the arguments of the latest init call. A second init overwrites
     * them.
     */
    public static AppParams initParams;
    public static APICallback initCallback;

    /**
     * 初始化接口 AppParams 游戏参数 APICallback 初始化回调
     *
     * @param appParams        参考AppParams
     * @param initCallback         参考APICallback
     */

    public static void init(AppParams appParams, APICallback initCallback) {
        // Stored before the dispatcher call, so both fields are set even if that call throws.
        initParams = appParams;
        AMJointSdk.initCallback = initCallback;
        DispatcherClient.initSdk(appParams,initCallback);
    }

    /**
     * 登录操作 APICallback 回调结果
     *
     * @param callback 参考APICallback
     */

    public static void doLogin(APICallback callback) {
        // Each operation is a request code: 5101 login, 5102 auth cancel, 5103 account info, 5104
        // login check, 5105 logout. seq and params stay null.
        ApiRequest apiRequest = new ApiRequest(5101);
        SdkUtils.reportRequest(apiRequest, callback);
    }

    /**
     * 登出操作 APICallback 回调结果
     *
     * @param callback 参考APICallback
     */
    private static void doLoginOut(APICallback callback) {
        ApiRequest apiRequest = new ApiRequest(5105);
        SdkUtils.reportRequest(apiRequest, callback);
    }

    /**
     *  登录取消操作 APICallback 回调结果
     *
     * @param callback 参考APICallback
     */
    public static void doAccountAuthCancel(APICallback callback) {
        ApiRequest apiRequest = new ApiRequest(5102);
        SdkUtils.reportRequest(apiRequest, callback);
    }

    /**
     * 获取玩家信息操作 APICallback 回调结果
     *
     * @param callback 参考APICallback
     */

    public static void doAccountInfo(APICallback callback) {
        ApiRequest apiRequest = new ApiRequest(5103);
        SdkUtils.reportRequest(apiRequest, callback);
    }

    /**
     * 是否已登录 APICallback 回调结果
     *
     * @param callback 参考APICallback
     */
    public static void isLogin(APICallback callback) {
        ApiRequest apiRequest = new ApiRequest(5104);
        SdkUtils.reportRequest(apiRequest, callback);
    }

}
