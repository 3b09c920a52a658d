/*
 * Sku holds one purchasable item as the server describes it, mapped field by field from JSON
 * through the Gson names, with defaults for absent values. Two derived flags read its raw fields,
 * and a hand-written toString replaces the generated one so that the free-form third-party data
 * prints as JSON.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName
import com.tools.pay.GsonHolder

/**
 * Sku商品
 */
data class Sku(
    @SerializedName("id")
    var id: String = "",

    @SerializedName("skuType")
    var skuType: Int = 0,

    @SerializedName("payChannel")
    var payChannel: Int = 0,

    @SerializedName("days")
    var days: Int = 0,

    @SerializedName("name")
    var name: String = "",
    @SerializedName("detail")
    var detail: String? = "",
    @SerializedName("showPrice")
    var showPrice: Long = 0L,

    @SerializedName("price")
    var price: Long = 0L,

    @SerializedName("subscribePrice")
    var subscribePrice: Long = 0L,

    @SerializedName("customBusinessType")
    var customBusinessType: Int = 0,

    @SerializedName("trialDays")
    var trialDays: Int = 0,

    @SerializedName("onTrial")
    var onTrial: Int = 0,

    @SerializedName("external")
    var external: String? = null,

    @SerializedName("trialTimeLength")
    var trialTimeLength: Long = 0,

    @SerializedName("trialVersion")
    var trialVersion: Int = 1,


    @SerializedName("defaultSelected")
    var defaultSelected: Boolean = false,


    @SerializedName("thirdSkuId")
    var thirdSkuId: String? = null,//第三方平台skuId

    @SerializedName("thirdSku")
    var thirdSku: Any? = null,//第三方平台商品数据

    @SerializedName("subChannel")
    var subChannel: Int? = null
){
    /**
     * Declared in the body rather than the constructor, so this and coin are left out of equals,
     * hashCode, copy and the custom toString.
     */
    var bonusCoin: Long = 0
    var coin: Long = 0

    /**
     * Only the exact value 1 means on trial; 0, 2 or any other number reads as false.
     */
    val isOnTrial: Boolean
        get() = onTrial == 1

    /** A special offer: the sku sells below its original price. */
    val isDiscount: Boolean
        get() = showPrice < price

    /**
     * Overrides the generated data-class toString and omits bonusCoin and coin.
     */
    override fun toString(): String {
        // thirdSku has no fixed type, so it goes through the shared Gson instance to print as JSON
        // instead of relying on its own toString.
        return "Sku(id='$id', skuType=$skuType, payChannel=$payChannel, days=$days, name='$name', detail='$detail', showPrice=$showPrice, price=$price, subscribePrice=$subscribePrice, customBusinessType=$customBusinessType, trialDays=$trialDays, onTrial=$onTrial, external=$external, trialTimeLength=$trialTimeLength, trialVersion=$trialVersion, defaultSelected=$defaultSelected, thirdSkuId=$thirdSkuId, subChannel=$subChannel, thirdSku=${GsonHolder.getInstance().toJson(thirdSku)})"
    }


}
