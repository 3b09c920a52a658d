/*
 * Renders a Lottie animation and draws all its text layers in the default bold typeface. Each time
 * a composition is set, it installs a font delegate that ignores the requested family name,
 * including null.
 */
package com.base.subscribe.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition

class SubLottieView : LottieAnimationView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setComposition(composition: LottieComposition) {
        super.setComposition(composition)
        //设置默认加粗字体
        setFontAssetDelegate(object : FontAssetDelegate() {
            // The delegate is reinstalled on every setComposition call, so each newly set
            // composition is also drawn bold.
            override fun fetchFont(fontFamily: String?): Typeface {
                return Typeface.DEFAULT_BOLD
            }
        })
    }
}
