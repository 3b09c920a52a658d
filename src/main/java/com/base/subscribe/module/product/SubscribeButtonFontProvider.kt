/*
 * Lottie font delegate that answers every font family with the default bold typeface.
 */
package com.base.subscribe.module.product

import android.graphics.Typeface
import com.airbnb.lottie.FontAssetDelegate

class SubscribeButtonFontProvider : FontAssetDelegate() {
    override fun fetchFont(fontFamily: String?): Typeface {
        return Typeface.DEFAULT_BOLD
    }
}
