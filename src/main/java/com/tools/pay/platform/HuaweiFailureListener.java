package com.tools.pay.platform;

import kotlin.jvm.functions.Function1;

import tasks.FailureListener;

/**
 * Hands a failed purchase request to the purchase's callback.
 */
public final class HuaweiFailureListener implements FailureListener {
    public final Function1 callback;

    public HuaweiFailureListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        HWA.notifyFailure(callback, e);
    }
}
