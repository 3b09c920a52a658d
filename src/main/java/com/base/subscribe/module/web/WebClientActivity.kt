/*
 * Shows a web page inside an activity. Callers pass a URL and a title as intent extras. onCreate
 * binds the layout by hand, reads both extras, then sets up the toolbar, the progress holder and a
 * WebView that is built in code and placed in web_content. The WebViewClient keeps navigation in
 * this WebView, shows the progress bar when a page starts, and replaces the toolbar title with the
 * page's own title. onDestroy empties and destroys the WebView and drops the holder's step and
 * animator lists.
 */
package com.base.subscribe.module.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.subscribe.ui.ActivityWebClientBinding
import app.subscribe.ui.ProgressHolder2
import app.subscribe.ui.SignHelper
import app.subscribe.ui.WebProgressChromeClient
import app.subscribe.ui.WindowResizeHelper
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.widget.StatusBar

class WebClientActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        fun start(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, WebClientActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title))
        }

        /**
         * Alias of start; both launch the same intent.
         */
        fun open(context: Context, url: String, title: String) = start(context, url, title)
    }

    /**
     * Assigned only in onCreate, after every required child view is found, and read by each init
     * method and by onDestroy, so it must be set before any of them run.
     */
    lateinit var viewBinder: ActivityWebClientBinding
    /**
     * Null until initProgress runs; the page-start callback and onDestroy use safe calls on it.
     */
    var mSlowlyProgressBar: ProgressHolder2? = null
    var mWebView: WebView? = null
    var url: String = ""
    var title: String = ""

    /**
     * The bar starts hidden; onPageStarted makes it visible again at full alpha.
     */
    private fun initProgress() {
        viewBinder.progress.visibility = View.INVISIBLE
        mSlowlyProgressBar = ProgressHolder2(viewBinder.progress)
    }

    private fun initWebView() {
        // Built in code and sized to fill web_content; settings are applied before the first
        // loadUrl.
        mWebView = WebView(this)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mWebView?.layoutParams = params
        viewBinder.webContent.addView(mWebView)
        setWebConfig()
        // url is an empty string when the intent carried no URL extra.
        mWebView?.loadUrl(url)
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mSlowlyProgressBar?.progressBar?.apply {
                    visibility = View.VISIBLE
                    alpha = 1f
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // A non-null page title overwrites the title from the intent, so the intent's
                // title only shows until the first page finishes.
                view.title?.let { title ->
                    viewBinder.title.text = title
                }
            }

            // Loading the request URL here and returning true keeps link navigation in this
            // WebView instead of handing it to the system.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                return true
            }
        }
        mWebView?.webChromeClient = WebProgressChromeClient(this)
        // Remote debugging of page contents follows SubInitManager.isDeBug.
        val isDebug = SubInitManager.isDeBug
        WebView.setWebContentsDebuggingEnabled(isDebug)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebConfig() {
        mWebView?.let {
            with(it.settings) {
                javaScriptEnabled = true //开启Javascript支持
                javaScriptCanOpenWindowsAutomatically = true //支持通过js打开新窗口

                useWideViewPort = true //将图片调整到适合webview的大小
                loadWithOverviewMode = true
                // Fixes text at 100% so the system font scale does not enlarge page text.
                textZoom = 100
                setSupportZoom(true)
                builtInZoomControls = false
                displayZoomControls = false

                cacheMode = WebSettings.LOAD_DEFAULT //设置缓存模式
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                savePassword = false

                loadsImagesAutomatically = true
                defaultTextEncodingName = "utf-8"
            }
        }
    }

    fun initToolbar() {
        viewBinder.back.setOnClickListener { finish() }
        viewBinder.title.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignHelper.setupWindow(window)
        val view = layoutInflater.inflate(R.layout.activity_web_client, null, false)
        // Every required child view must be present; otherwise the missing id is reported below
        var id = R.id.back
        val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (back != null) {
            id = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, id)
            if (progress != null) {
                id = R.id.statusbar
                // The status bar must exist but is not kept in the binding.
                if (ViewBindings.findChildViewById<StatusBar>(view, id) != null) {
                    id = R.id.title
                    val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (titleView != null) {
                        id = R.id.web_content
                        val webContent = ViewBindings.findChildViewById<FrameLayout>(view, id)
                        if (webContent != null) {
                            viewBinder = ActivityWebClientBinding(view as ConstraintLayout, back, progress, titleView, webContent)
                            setContentView(viewBinder.root)
                            WindowResizeHelper(this)
                            url = intent.getStringExtra(EXTRA_URL) ?: ""
                            title = intent.getStringExtra(EXTRA_TITLE) ?: ""
                            // initToolbar needs title and initWebView needs url, so the extras are
                            // read first; initProgress runs before initWebView so page callbacks
                            // find the holder.
                            initToolbar()
                            initProgress()
                            initWebView()
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empty HTML replaces the current page before history is cleared and the WebView
        // destroyed; it is then detached from web_content.
        mWebView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mWebView?.clearHistory()
        mWebView?.destroy()
        viewBinder.webContent.removeAllViews()
        // Clears and nulls the holder's step and animator collections so the holder keeps no
        // references after the activity ends.
        mSlowlyProgressBar?.let { holder ->
            holder.progressSteps?.let {
                it.clear()
                holder.progressSteps = null
            }
            holder.animators?.let {
                it.clear()
                holder.animators = null
            }
        }
    }
}
