// Pending stand-in, only in the sub branch: the subscribe pages need it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package com.tools.pay.utils

/** Neither Huawei's nor Honor's payment service is on this device. */
object PayUtils {
    fun isSupportHuaweiPay(): Boolean = false
    fun isSupportHonorPay(): Boolean = false
}
