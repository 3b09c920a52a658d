/*
 * Holds the look of a product item and the purchase UI around it: backgrounds, text colors,
 * badges, countdown, pay channel icons, agree and subscribe buttons, renewal text and banner
 * indicator colors. As a data class, it gives equality, copy and component functions over all its
 * fields. Every nullable field is var and can be replaced after construction, while the Int and
 * Boolean fields are val.
 */
package com.base.subscribe.module.product.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

data class ProductItemStyle(
    val productItemBackground: Int,
    var productTitleTextColor: ColorStateList?,
    var productDescribeTextColor: ColorStateList?,
    var productOriginalPriceTextColor: ColorStateList?,
    var productPriceTextColor: ColorStateList?,
    var productItemBadge: Drawable?,
    var productItemBadgeTextColor: ColorStateList?,
    val productItemBadgeGravity: Int,
    val productItemBadgeRightShow: Boolean,
    var productItemBadgeRightLottie: String?,
    var countdownBackground: Drawable?,
    var countdownTextColor: ColorStateList?,
    val payChannelBackground: Int,
    var payChannelTextColor: ColorStateList?,
    val payChannelButton: Int,
    var payChannelAliIcon: Drawable?,
    var payChannelWeChatIcon: Drawable?,
    var agreeButton: Drawable?,
    var subButtonLottie: String?,
    var subButtonBadge: Drawable?,
    val subButtonBadgeTextColor: Int,
    val renewalTextColor: Int,
    var bannerBadge: Drawable?,
    val bannerTextColor: Int,
    val bannerIndicatorColor: Int,
    val bannerIndicatorSelectColor: Int,
    var payChannelHuaWeiIcon: Drawable?,
    var payChannelHonorIcon: Drawable?
)
