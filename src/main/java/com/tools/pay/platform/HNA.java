/*
 * Callback for the Honor joint SDK initialisation. Failure passes its code and message to
 * HonorIap.errorCallback, and success passes 0 with its message. Each path clears the stored
 * callback after invoking it, so one assignment is notified at most once.
 */
package com.tools.pay.platform;

import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.tools.pay.utils.Logger;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public final class HNA implements APICallback {
    @Override
    public final void onFailure(int code, @Nullable String msg) {
        Logger.d("HonorIap initAMJoint onFailure, code=" + code + ", msg=" + msg);
        Function2 callback = HonorIap.errorCallback;
        if (callback != null) {
            callback.invoke(code, msg);
        }

        HonorIap.errorCallback = null;
    }

    @Override
    public final void onSuccess(@Nullable String msg) {
        Logger.d("HonorIap initAMJoint onSuccess, " + msg);
        Function2 callback = HonorIap.errorCallback;
        if (callback != null) {
            callback.invoke(0, msg);
        }

        HonorIap.errorCallback = null;
    }
}
