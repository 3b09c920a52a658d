/*
 * Data holder carrying a single Long time value.
 */
package com.base.subscribe.bean

data class CustomerBean(
    val time: Long
)
