/*
 * Shows a web page under a toolbar title. The companion helpers pack a URL, a title and two
 * switches into intent extras, and onCreate reads them back under the same keys. onCreate builds
 * the layout by hand and finishes at once when the URL is empty; otherwise it sets up the WebView
 * and loads the URL. The two nested client classes report page events through nullable lambdas.
 * Both set the shared hasError flag, which is cleared whenever a new load starts, and WebClient
 * also decides which links stay inside the WebView.
 */
package com.telvotor.identify.base.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.ixrivia.pay.base.BaseTranslateStatusBarActivity
import com.ixrivia.pay.view.AIToolBar
import com.telvotor.identify.R
import v5.WebViewBinding

class WebViewActivity : BaseTranslateStatusBarActivity() {
    companion object Launcher {
        const val NO_FLAGS = 0
        const val AGREEMENT_URL = "https://static.vendor.example/app/agreement.html"
        const val POLICY_URL = "https://static.vendor.example/app/policy.html"
        const val RENEWAL_AGREEMENT_URL = "https://static.vendor.example/app/renewal.html"

        /**
         * The extra keys must match the ones onCreate reads. The defaults here (JavaScript off,
         * client on) are the same as the getBooleanExtra defaults there.
         */
        fun start(
            context: ContextWrapper,
            url: String?,
            title: String?,
            enableJs: Boolean = false,
            enableClient: Boolean = true
        ) {
            val intent = Intent(context, WebViewActivity::class.java)

            intent.putExtra("url", url)
            intent.putExtra("title_string", title)
            intent.putExtra("enable_js", enableJs)
            intent.putExtra("enable_client", enableClient)

            // A context that is not an Activity has no task to start into, so startActivity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        // 用户协议
        fun openUserAgreement(context: ContextWrapper) {
            // The filter strips the 《 》 brackets from the resource string, so a title such as 《X》
            // shows as X. The trailing true turns JavaScript on for this page.
            start(context, AGREEMENT_URL, context.getString(R.string.ai_user_agreement_uac).filter {
                it != '《' && it != '》'
            }, true)
        }

        // 隐私政策
        fun openPrivacyPolicy(context: ContextWrapper) {
            start(context, POLICY_URL, context.getString(R.string.ai_privacy_policy_uac).filter {
                it != '《' && it != '》'
            }, true)
        }
    }

    private lateinit var viewBinding: WebViewBinding

    /**
     * Both clients' error listeners set this to true. WebClient's loading listener clears it only
     * when a load starts.
     */
    private var hasError = false

    override fun onBackPressed() {
        // Back steps through the WebView history first and closes the screen only when there is
        // nothing left to go back to.
        if (viewBinding.webView != null && viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 手动加载布局并查找子视图
        val rootView = layoutInflater.inflate(R.layout.ai_webview_activity, null, false)
        // findChildViewById returns null when the id is absent, so a layout without these views
        // fails here with the resource name in the message.
        val toolbar = ViewBindings.findChildViewById<AIToolBar>(rootView, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.toolbar)))
        val webView = ViewBindings.findChildViewById<WebView>(rootView, R.id.webView)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.webView)))
        viewBinding = WebViewBinding(rootView as ConstraintLayout, toolbar, webView)
        setContentView(viewBinding.root)

        val intent = intent
        val url: String? = intent.getStringExtra("url")

        // isEmpty is true for both null and "". The screen closes before the toolbar or clients
        // are set up.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        val title: String? = intent.getStringExtra("title_string")
        viewBinding.toolbar.setTitle(title)

        viewBinding.toolbar.applyStatusBarHeight()

        val enableJs: Boolean = intent.getBooleanExtra("enable_js", false)
        val enableClient: Boolean = intent.getBooleanExtra("enable_client", true)

        val client = WebClient()

        // The listener gets true on start and false on finish or error. Only true resets the flag,
        // so an error stays recorded until the next load begins.
        client.loadingListener = {
            // 开始加载时清除错误状态
            if (it) {
                hasError = false
            }
        }

        client.errorListener = {
            hasError = true
        }

        // When this switch is off, the WebView keeps its default settings and gets no
        // WebViewClient. enableJs then has no effect, and only ChromeClient's title check can set
        // hasError.
        if (enableClient) {
            viewBinding.webView.settings.apply {
                setSaveFormData(false)
                // LOAD_NO_CACHE makes every load go to the network instead of the cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                setSavePassword(false)
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                setSupportZoom(false)
                javaScriptEnabled = enableJs
            }
            viewBinding.webView.webViewClient = client
        }

        val client2 = ChromeClient(this)
        client2.errorListener = {
            hasError = true
        }

        viewBinding.webView.webChromeClient = client2
        // url is non-empty here after the earlier check; the elvis only satisfies the nullable
        // type.
        viewBinding.webView.loadUrl(url ?: "")

        "url:$url".logDebug(subTag = "webView")
    }

    class ChromeClient(mContext: Context) : WebChromeClient() {
        var errorListener: (() -> Unit)? = null


        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // A page can load and still carry an error title. A title matching "error" through
            // containsIgnoreCase is treated as a failed load.
            if (title?.containsIgnoreCase("error") == true) {
                errorListener?.invoke()
            }
        }
    }

    class WebClient : WebViewClient() {
        var errorListener: (() -> Unit)? = null
        var loadingListener: ((Boolean) -> Unit)? = null

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            "onPageStarted:".logDebug(subTag = "webView")
            loadingListener?.invoke(true)
            super.onPageStarted(view, url, favicon)

        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            "onPageFinished:".logDebug(subTag = "webView")
            loadingListener?.invoke(false)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Each navigation request reports loading as started before its scheme is checked.
            loadingListener?.invoke(true)
            if (request != null && request.url != null && request.url.scheme != null) {
                "shouldOverrideUrlLoading url:${request.url}".logDebug(subTag = "webView")
                val scheme: String = request.url.scheme!!

                // https is compared ignoring case, but http and file must match exactly. A scheme
                // written as "HTTP" therefore takes the system branch.
                if ((scheme.equalsIgnoreCase("https")
                            || scheme == "http"
                            || scheme == "file")
                ) {
                } else {
                    // 其他协议交给系统处理
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            data = request.url
                        }
                        // If the view or context is null, the block is skipped and super decides
                        // the load. Otherwise true is returned even when no app can handle the
                        // intent, so such a link does nothing.
                        view?.context?.apply {
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent)
                            }

                            loadingListener?.invoke(false)

                            return true
                        }
                    } catch (e: Exception) {
                        // If starting the other app throws, loading is reset and the request falls
                        // through to super.
                        loadingListener?.invoke(false)
                    }
                }
            }

            // By default this returns false, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            "onReceivedError:${error?.toString()}".logDebug(subTag = "webView")
            // This callback also fires for failed subresource requests, so any failing request on
            // the page sets the error flag.
            loadingListener?.invoke(false)
            errorListener?.invoke()
        }
    }
}
