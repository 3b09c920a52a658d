/*
 * Base dialog fragment for an exit (retention) subscription offer. Subclasses supply the page tag
 * and the pay channel config. fetchExitProduct loads SKUs into exitSkus, and every show path goes
 * ahead only when findExitProduct can pick a product from them, so the fetch must finish before
 * any show call. On a pay click the network is checked, pay_click is reported, and a forced login
 * may stop the purchase. That purchase is then resumed from the login result or from
 * continuePayAfterLogin. PaySdk.pay gets success and failure handlers built with this fragment.
 */
package com.base.subscribe.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.activity.ComponentDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import app.sub.SkuSelectedFetchUser

import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.module.login.ALiLoginActivity
import com.tools.pay.PaySdk

import app.subscribe.ui.Logger2
import app.subscribe.ui.NetworkStatusMonitor2
import utils.setupDialogWindow

import app.track.DeviceUtils

import com.xhroi.report.sdk.ReportCore

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *
 * Description: 	订阅基类
 */
abstract class BaseSubDialog : DialogFragment() {

    companion object {
        private const val TAG = "BaseSubDialog"
    }

    //最小显示loading的时间
    private val MIN_SHOW_LOADING_TIME = 1200

    /**
     * Set by showLoading to the current time in milliseconds and read by stopLoading; while it is
     * still 0 the elapsed time is huge, so stopLoading adds no delay.
     */
    var starLoadTime = 0L

    /**
     * Registered in onCreateView and unregistered in onDestroyView; while it is null, doLogin
     * launches nothing.
     */
    private var loginResult:ActivityResultLauncher<Intent>?=null

    var subCallback: SubDialogCallback? = null

    /**
     * Taken from the "source" argument in onCreate, and empty when that argument is missing.
     */
    var mSource = ""

    /**
     * Pending purchase kept while the user logs in and replayed by the login result or
     * continuePayAfterLogin; nothing here clears it after paying.
     */
    private var loginChannel = 0
    private var loginProductEntity: ProductEntity? = null

    /**
     * Set by showDialog before show and reset in onCreateDialog, so a second showDialog during a
     * pending fragment transaction is ignored.
     */
    private var isShowPending = false

    abstract fun payChanelConfig(): PayChanelConfig

    /**
     * 绑定页面
     * 页面标签
     */
    abstract fun bingPage(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSource = arguments?.getString("source") ?: ""
    }


    /**
     * Builds a title-less ComponentDialog and reports pay_show each time the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.d(TAG, "onCreateDialog")
        isShowPending = false
        val mDialog = ComponentDialog(requireContext(), R.style.DialogFragment)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initWindow(mDialog)
        Logger2.i("XhReport", "event = pay_show")
        // Reports only from the main process. The log line above is written either way.
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_show", null, false)
        }
        return mDialog
    }

    private fun doPay(
        productEntity: ProductEntity, channelType: Int
    ) {
        // Returns without any callback when the product has no SKU for this channel or the
        // fragment is detached.
        val paySku = productEntity.getPaySku(channelType) ?: return
        val hostActivity = activity ?: return
        // The success and failure handlers get the channel, product and this fragment.
        PaySdk.pay(
            hostActivity, paySku, onSuccess = SkuSelectedFetchUser(
                channelType, productEntity, this
            ), onFailed = PayFailureCallback(
                channelType, productEntity, this
            )
        )
    }

    private fun initWindow(mDialog: Dialog){
        mDialog.window?.apply {
            // A dim amount of 0 leaves the content behind the dialog undimmed.
            setDimAmount(0f)
            setGravity(Gravity.CENTER)
            setupDialogWindow()
        }
    }

    /**
     * Each show variant recomputes findExitProduct, which also refreshes exitProduct, and shows
     * nothing when it is null.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (findExitProduct()!=null){
            super.show(manager, tag)
        }
    }


    /**
     * Returns -1 in place of a back stack entry id when there is no exit product.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return if (findExitProduct()!=null){
            super.show(transaction, tag)
        }else{
            -1
        }
    }


    override fun showNow(manager: FragmentManager, tag: String?) {
        if (findExitProduct()!=null){
            super.showNow(manager, tag)
        }
    }


    /**
     * onFail runs only when there is no exit product; a call dropped as a duplicate invokes
     * nothing.
     */
    fun showDialog(manager: FragmentManager,onFail:(() -> Unit)?=null) {
       if (findExitProduct()!=null){
           // Skips the call when this instance's dialog is already pending or visible, so the same
           // dialog is not shown twice.
           val isFinishDialog = this.dialog?.isShowing ?: false
           if (isShowPending || isFinishDialog) return
           isShowPending = true
           this.show(manager, javaClass.simpleName)
       }else{
           onFail?.invoke()
       }
    }

    /**
     * Forwards every dismiss to the callback, whatever closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        subCallback?.onDismiss()
    }



    /**
     * Only records the start time that stopLoading measures against.
     */
    fun showLoading() {
        starLoadTime = System.currentTimeMillis()
    }

    fun dismissLoading() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // On RESULT_OK, reports the logged-in user and resumes the stored purchase; any other
        // result code drops the purchase without notice.
        loginResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult())  {
            if (it.resultCode == Activity.RESULT_OK) {
                subCallback?.loginSuccess(UserManager.getLocalUserInfo())
                loginProductEntity?.let { product ->
                    doPay(product,loginChannel)
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loginResult?.unregister()
    }

    /**
     * Keeps loading visible for at least MIN_SHOW_LOADING_TIME ms. For example, 300 ms elapsed
     * waits 900 ms more, while 1500 ms elapsed dismisses at once. The wait runs in lifecycleScope,
     * so it is cancelled with the fragment.
     */
    private fun stopLoading() {
        val totalLoadTime = System.currentTimeMillis() - starLoadTime
        lifecycleScope.launch {
            if (totalLoadTime < MIN_SHOW_LOADING_TIME) {
                delay(MIN_SHOW_LOADING_TIME - totalLoadTime)
            }
            dismissLoading()
        }
    }

    fun clickPay(productEntity: ProductEntity?, channelType: Int) {
        if (!NetworkStatusMonitor2.lazyInstance.value.isNetworkAvailable())
            // Shows a toast and returns early, so nothing is reported and no callback is made.
            return Toast.makeText(context, R.string.string_network_error, Toast.LENGTH_SHORT).show()
        Logger2.i("XhReport", "event = pay_click")
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_click", null, false)
        }
        // The callback hears every click that passes the network check, even one with a null
        // product.
        subCallback?.clickPay(productEntity)
        productEntity?.let { productEntity ->
            val forceLoginPay = SubInitManager.isForceLoginPay()
            if (forceLoginPay){
                // A null initListener counts as not logged in.
                if (SubInitManager.initListener?.isLogin() == true){
                    doPay(productEntity,channelType)
                }else{
                    loginProductEntity = productEntity
                    loginChannel = channelType
                    // If subCallback returns true, the host owns login and should call
                    // continuePayAfterLogin afterwards. False, or no callback at all, starts the
                    // built-in login.
                    if (subCallback?.onLogin() == true){
                        //需要自行登录
                    }else{
                        //未实现登录
                        doLogin()
                    }
                }
            }else{
                doPay(productEntity,channelType)
            }
        }
    }


    /**
     * Does nothing when the fragment is detached or the launcher is not yet registered.
     */
    fun doLogin(){
        val ctx = this.context?:return
        loginResult?.launch(Intent(ctx,ALiLoginActivity::class.java))
    }


    /**
     * Pays for the stored product without checking the login state again; does nothing if no
     * purchase is pending.
     */
    fun continuePayAfterLogin(){
        loginProductEntity?.let {
            doPay(it,loginChannel)
        }
    }



     /**
      * Replaced as a whole when fetchExitProduct succeeds and kept unchanged when it fails.
      */
     val exitSkus = mutableListOf<com.tools.pay.entity.Sku>()

    /**
     * Last result of findExitProduct, overwritten on every call, including with null.
     */
    var exitProduct:ProductEntity?=null



    /**
     * Only paySuccess must be implemented. onLogin returning false, the default, lets clickPay
     * start the built-in login.
     */
    @Keep
    interface SubDialogCallback {
        fun clickClose(){

        }

        fun loginSuccess(userBean: UserInfo?) {
        }

        fun clickPay(productEntity: ProductEntity?) {

        }

        fun paySuccess(productEntity: ProductEntity?)

        /**
         * @param msg 错误消息
         */
        fun payFailed(productEntity: ProductEntity?, code: Int, msg: String) {

        }

        fun onLogin():Boolean{
            return false
        }

        fun onDismiss(){}
    }

    /**
     * 请求挽留商品；成功且有 callback 时调用 callback，否则调用 onFail
     */
    fun fetchExitProduct(callback: (() -> Unit)? = null,onFail:(() -> Unit)?=null) {
        // runCatching turns any querySkus exception into null, which leads to onFail. A successful
        // fetch without a callback also calls onFail after exitSkus is updated.
        lifecycleScope.launch {
            val netProductList = runCatching {
                Logger2.d(TAG, "挽留商品网络请求")
                // Queries by this dialog's page tag, and asks for third-party SKUs according to
                // the supported pay channel list.
                val list = PaySdk.querySkus(bingPage(), PaySdkManager.isNeedQueryThirdSku(payChanelConfig().supportPayChanelList))
                Logger2.d(TAG, "netList = $list")
                list
            }.getOrNull()
            netProductList?.let {
                exitSkus.clear()
                exitSkus.addAll(netProductList)
                if (callback != null) {
                    callback.invoke()
                    return@launch
                }
            }
            onFail?.invoke()
        }
    }

     /**
      * An empty exitSkus gives null without asking SkuDataHolder; otherwise the choice is made
      * there from the page tag, the SKUs and the channel config.
      */
     fun findExitProduct():ProductEntity?{
         exitProduct = if (exitSkus.isEmpty()){
            null
        }else {
            SkuDataHolder.findExitDialogSku(bingPage(), exitSkus, payChanelConfig())?:null
        }
        Logger2.log(TAG,"挽留商品exitProduct:${exitProduct}")
         return exitProduct
    }


}
