package config

import com.base.subscribe.bean.ProductEntity

object PayConstants {

    /**
     * The pay channels a pay page works on, each with the channel code the pay SDK takes.
     */
    enum class PayChannel(val code: Int) {
        Ali(ProductEntity.PAY_WAY_ZFB),
        HuaWei(ProductEntity.PAY_WAY_HUAWEI),
    }
}
