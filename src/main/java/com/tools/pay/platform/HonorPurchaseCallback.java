/*
 * A success listener for the Honor order-intent task. At creation it captures the activity,
 * product id, pay type, extra params and result callback. When the task succeeds, it casts the
 * result to ProductOrderIntentResult and passes that, together with the captured values, to
 * HonorIap.onProductOrderIntentSuccess.
 */
package com.tools.pay.platform;

import android.app.Activity;

import com.hihonor.iap.sdk.bean.ProductOrderIntentResult;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class HonorPurchaseCallback implements OnSuccessListener {
    public final Activity activity;
    public final Function1 callback;
    public final String productId;
    public final int payType;
    public final Map params;

    public HonorPurchaseCallback(Activity activity, String productId, int payType, Map params, Function1 callback) {
        this.activity = activity;
        this.callback = callback;
        this.productId = productId;
        this.payType = payType;
        this.params = params;
    }

    @Override
    public final void onSuccess(Object result) {
        HonorIap.onProductOrderIntentSuccess(activity, callback, productId, payType, params, (ProductOrderIntentResult) result);
    }
}
