/*
 * Gson-mapped answer in which isBlack stays null when the field is absent.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

data class StrategyResult(
    @SerializedName("isBlack")
    var isBlack: Boolean? = null
)
