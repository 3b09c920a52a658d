package com.ixrivia.pay.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tools.pay.PaySdk

/**
 * Draws the screen under a transparent status bar; the pages' toolbars add the status bar height.
 * Shows a loading dialog while a page waits.
 */
open class BaseTranslateStatusBarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun showLoading() = PaySdk.showLoading(this)

    fun hideLoading() = PaySdk.hideLoading(this)
}
