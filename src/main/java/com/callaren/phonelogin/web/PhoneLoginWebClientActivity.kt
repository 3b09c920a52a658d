/*
 * Hosts a full-screen page that loads an agreement URL in a WebView, with a title taken from the
 * launching intent and a close button. The binding, the WebView and the URL are lazy values built
 * by helper factories on first access. onCreate wires them together: it sets up the window, layout
 * and loading indicator, adds the WebView to the container, configures it, loads the URL and
 * attaches its clients. When no URL is available the activity finishes at once, and onDestroy
 * tears the WebView down and empties the progress holder.
 */
package com.callaren.phonelogin.web

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.base.subscribe.module.product.NavClickListener
import com.base.subscribe.module.product.PermissionInsetsListener
import com.callaren.phonelogin.PhoneLoginHelper
import phone.login.WebClientBindingLambda
import phone.login.WebUrlLambda
import phone.login.WebViewFactory
import app.login.ui.ActivityBinding
import app.login.ui.KeyboardHelper
import app.login.ui.ProgressHolder
import app.login.ui.WebAgreementClient
import app.login.ui.WebProgressChromeClient

class PhoneLoginWebClientActivity : Activity() {

    companion object {
        const val defaultFlag = 0
    }

    val binding: ActivityBinding?  by lazy(WebClientBindingLambda(this@PhoneLoginWebClientActivity))

    val webView : WebView? by lazy(WebViewFactory(this@PhoneLoginWebClientActivity))

    private val agreementUrl : String? by lazy(WebUrlLambda(this@PhoneLoginWebClientActivity))


    var pageCache: ProgressHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made transparent and content is laid out beneath it with dark
        // status-bar icons, which is why the root layout receives an insets listener below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        window.statusBarColor = Color.TRANSPARENT
        setContentView(binding?.contentView)

        KeyboardHelper(this)

        binding?.rootLayout?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(
                this,
                PermissionInsetsListener(2,this)
            )
        }


        // The loading view starts invisible and is handed to ProgressHolder, which pageCache holds
        // until onDestroy.
        binding?.loadingView?.visibility = View.INVISIBLE
        pageCache = ProgressHolder(binding?.loadingView)

        // The title comes from the intent extra "title"; if that extra is missing, the title view
        // shows no text.
        binding?.titleView?.text = intent.getStringExtra("title")
        binding?.closeButton?.setOnClickListener(
            NavClickListener(1,this)
        )

        if(agreementUrl != null) {
            val webParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            webView?.layoutParams = webParams
            binding?.webContainer?.addView(webView)

            webView?.settings?.let { webSettings ->
                webSettings.javaScriptEnabled = true;
                webSettings.javaScriptCanOpenWindowsAutomatically = true
                webSettings.useWideViewPort = true
                webSettings.loadWithOverviewMode = true
                webSettings.textZoom = 100
                webSettings.setSupportZoom(true)
                webSettings.builtInZoomControls = false
                webSettings.displayZoomControls = false
                webSettings.cacheMode = WebSettings.LOAD_DEFAULT

                webSettings.domStorageEnabled = true
                webSettings.databaseEnabled = true

                webSettings.allowFileAccess = true
                webSettings.savePassword = false
                webSettings.loadsImagesAutomatically = true
                webSettings.defaultTextEncodingName = "utf-8"
            }

            webView?.apply {
                loadUrl(agreementUrl!!)
                webViewClient = WebAgreementClient(this@PhoneLoginWebClientActivity)
                webChromeClient = WebProgressChromeClient(this@PhoneLoginWebClientActivity)
            }

            // Remote debugging is turned on only when log printing is enabled; this call applies
            // to every WebView in the process, not just this one.
            if(PhoneLoginHelper.isLogPrint){
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        webView?.apply {
            // Loading empty HTML first replaces the current page so that it stops running before
            // teardown.
            loadDataWithBaseURL(
                null,
                "",
                "text/html",
                "utf-8",
                null
            )
            this.clearHistory()
            // The WebView is detached from the view hierarchy before destroy(), as WebView
            // requires.
            binding?.webContainer?.removeAllViews()
            (this.parent as? ViewGroup)?.removeView(this)
            this.destroy()
        }

        // Listeners and items are cleared and nulled so that the holder keeps no references after
        // the activity goes away.
        pageCache?.apply {
            listeners?.clear()
            listeners = null
            items?.clear()
            items = null
        }
        pageCache = null
        super.onDestroy()
    }


}
