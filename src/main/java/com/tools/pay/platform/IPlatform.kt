package com.tools.pay.platform

import android.content.Context
import com.tools.pay.LoginListener
import com.tools.pay.entity.Sku

/**
 * One payment channel: login and pay through it, and fill its skus' third-party data.
 */
interface IPlatform {
    val payChannel: Int

    fun init(context: Context) {}

    suspend fun configureSkus(autoQueryThirdSku: Boolean, skus: List<Sku>) {}

    fun login(request: LoginRequest, listener: LoginListener?)

    fun pay(request: PayRequest, callback: PayCallback)
}
