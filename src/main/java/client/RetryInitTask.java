/*
 * Restarts init with the params and callback saved on AMJointSdk; this call still passes through
 * initSdk's two-second gate.
 */
package client;

import com.hihonor.appmarketjointsdk.sdk.AMJointSdk;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;

public final class RetryInitTask implements Runnable {

    @Override
    public void run() {
        AmJointLog.d(DispatcherClient.TAG,
                "retry sdk init...");
        // 使用已保存的参数重新启动初始化
        DispatcherClient.initSdk(AMJointSdk.initParams,
                AMJointSdk.initCallback);
    }
}
