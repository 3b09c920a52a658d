package config

import android.content.Context
import com.base.subscribe.bean.ProductEntity
import com.ixrivia.pay.AppPayConfig
import com.ixrivia.pay.R
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User

object PayConstants {

    /**
     * The pay channels a pay page works on, each with the channel code the pay SDK takes.
     */
    enum class PayChannel(val code: Int) {
        Ali(ProductEntity.PAY_WAY_ZFB),
        HuaWei(ProductEntity.PAY_WAY_HUAWEI),
    }

    /** The app's pay settings, when the host hands them in. */
    var payConfig: AppPayConfig? = null

    /**
     * A non-empty nickname wins. Otherwise a name longer than 8 characters shows its first 6, so
     * a 9-character name becomes 6.
     */
    fun formatName(user: User): String = if (user.nickName?.isNotEmpty() == true) {
        user.nickName ?: ""
    } else {
        if (user.name.length > 8) {
            user.name.substring(0, 6)
        } else {
            user.name
        }
    }

    /**
     * VIP status and expiry text. An active auto-renewal shows the same text as a lifetime VIP,
     * not an expiry date.
     */
    fun formatDesc(user: User, context: Context, isSub: Boolean): String = user.run {
        if (!isVip) {
            context.getString(R.string.vip_not_vip)
        } else if (isForeverVip || isSub) {
            context.getString(R.string.vip_forever_vip)
        } else {
            context.getString(R.string.vip_finish_time, getExpireTime())
        }
    }

    /** A sku's period as the product cards show it (month, 3 months, forever ...), in the app's language. */
    fun formatCycleDesc(sku: Sku, context: Context): String = ProductEntity().also { it.sku = sku }.renewalPeriod
}
