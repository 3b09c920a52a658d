/*
 * Divides an integer amount by 100 into a plain decimal string, for example 1999 becomes "19.99"
 * and 100 becomes "1".
 */
package com.base.subscribe.utils

import java.math.BigDecimal

object AmountUtil {

    fun changeF2Y(amount:Long): String {
        return BigDecimal.valueOf(amount.toLong()).divide(BigDecimal(100)).toPlainString()
    }

    /**
     * A null string gives "0.00". A non-numeric string throws NumberFormatException from toLong.
     */
    fun changeF2Y(amount: String?):String{
        return amount?.let {
            BigDecimal.valueOf(amount.toLong()).divide(BigDecimal(100)).toPlainString()
        } ?:"0.00"
    }
}
