/*
 * A success listener for the Huawei purchase-intent task. It captures the activity, product id,
 * pay type, params and callback at construction. On success it casts the result to
 * PurchaseIntentResult and forwards everything to HWA.onPurchaseIntentSuccess.
 */
package com.tools.pay.platform;

import android.app.Activity;

import com.huawei.hms.iap.entity.PurchaseIntentResult;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import tasks.SuccessCallback;

public final class HuaweiPurchaseCallback implements SuccessCallback {
    public final Activity activity;
    public final Function1 callback;
    public final String productId;
    public final int payType;
    public final Map params;

    public HuaweiPurchaseCallback(Activity activity, String productId, int payType, Map params, Function1 callback) {
        this.activity = activity;
        this.callback = callback;
        this.productId = productId;
        this.payType = payType;
        this.params = params;
    }

    @Override
    public final void onSuccess(Object result) {
        HWA.onPurchaseIntentSuccess(activity, callback, productId, payType, params, (PurchaseIntentResult) result);
    }
}
