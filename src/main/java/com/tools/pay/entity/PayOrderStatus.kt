/*
 * Maps an order query result from JSON through Gson. The raw status and signStatus fields are read
 * through isPaySuccess and isSignSuccess, which compare them against the companion constants.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

class PayOrderStatus {
    // 订单id
    @SerializedName("skuPayOrderId")
    var skuPayOrderId: String? = null

    // 签约id
    @SerializedName("agreementNo")
    var agreementNo: String? = null

    // 绑定id
    @SerializedName("userSignId")
    var userSignId: String? = null

    // 支付状态
    @SerializedName("status")
    var status: Int = 0

    // 签约状态
    @SerializedName("signStatus")
    var signStatus: String? = null

    //  "status": 1, //1.支付成功 2.支付失败
    val isPaySuccess: Boolean
        get() = status == PAY_ORDER_SUCCESS

    /**
     * True only for NORMAL; UNSIGN, START, null or any other value gives false.
     */
    val isSignSuccess: Boolean
        get() = SIGN_STATUS_NORMAL == signStatus

    /**
     * Codes compared against status and signStatus; only PAY_ORDER_SUCCESS and SIGN_STATUS_NORMAL
     * are used by the getters.
     */
    companion object {
        // 支付成功
        const val PAY_ORDER_SUCCESS: Int = 1

        // 支付失败
        const val PAY_ORDER_FAIL: Int = 2

        // 签约未签约
        const val SIGN_STATUS_UN_SIGN: String = "UNSIGN"

        // 正常
        const val SIGN_STATUS_NORMAL: String = "NORMAL"

        // 签约中
        const val SIGN_STATUS_START: String = "START"
    }
}
