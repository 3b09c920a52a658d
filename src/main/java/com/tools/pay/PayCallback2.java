/*
 * A payment listener that receives a start notice and error reports.
 */
package com.tools.pay;

import org.jetbrains.annotations.NotNull;

public interface PayCallback2 {
    // 支付开始
    void onStart();

    // 支付回调
    void onError(int code, @NotNull String orderId, @NotNull String message);
}
