package androidx.camera.core.impl.utils;

import android.text.TextUtils;

import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.callback.RESULT;

import java.util.concurrent.CountDownLatch;

import client.DispatcherClient;

public final class f_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;
    public final Object c;

    public f_2(int opcode, Object target, Object argument) {
        this.a = opcode;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                // Opcode 0 expects a Runnable and a CountDownLatch.
                Runnable once = (Runnable) b;
                CountDownLatch countDownLatch = (CountDownLatch) c;
                Threads.a(once, countDownLatch);
                break;
            }
            // Any opcode but 0. A code equal to RESULT.OK's goes to onSuccess, anything else to
            // onFailure with that code. Empty result text becomes the OK or FAIL default message.
            default: {
                ApiResult apiResult = (ApiResult) b;
                APICallback apiCallback = (APICallback) c;
                boolean dispatcherReady = DispatcherClient.isDispatcherReady;
                if (apiResult.resultCode == RESULT.OK.getCode()) {
                    apiCallback.onSuccess(!TextUtils.isEmpty(apiResult.result) ? apiResult.result : RESULT.OK.getErrorMsg());
                } else {
                    apiCallback.onFailure(apiResult.resultCode, !TextUtils.isEmpty(apiResult.result) ? apiResult.result : RESULT.FAIL.getErrorMsg());
                }
            }
        }
    }
}
