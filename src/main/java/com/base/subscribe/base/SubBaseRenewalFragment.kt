/*
 * Shows the user's auto-renewal details (next charge date, price and pay channel) and lets them
 * cancel auto-renewal. onViewCreated binds the views and the cancel click handler. Each onResume
 * calls fetchData, which queries the subscription across several pay channels and then either
 * fills the views through parseData or resets them through showUnSubUI. When renewal is active, a
 * click opens a confirmation dialog supplied by the subclass, and its callback runs cancelRenewal.
 * Around the cancel request, a loading dialog appears only after a short delay and, once shown,
 * stays up for a minimum time.
 */
package com.base.subscribe.base

import app.subscribe.ui.DebouncedClickListener
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.subscribe.ui.CallbackExceptionHandler
import app.subscribe.ui.DateFormatCache
import com.base.subscribe.utils.AmountUtil
import app.subscribe.ui.Logger2
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.utils.mainScope
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class SubBaseRenewalFragment : Fragment() {

    companion object {
        const val TAG = "SubBaseRenewalFragment"
        /**
         * Minimum milliseconds the loading dialog stays visible once shown; dismissLoading waits
         * out whatever part of this has not yet passed.
         */
        const val LOADING_DIALOG_SHOW_MIN_TIME: Long = 1500
    }

    var vManager: View? = null
    var tvRenewalDate: TextView? = null
    var tvRenewalPrice: TextView? = null
    var tvPayChannel: TextView? = null
    /**
     * Set to 1 while an active auto-renewal is displayed and 0 otherwise; the click handler opens
     * the cancel dialog only when this is 1.
     */
    var renewalStatus: Int = 0
    var mCancelRenewalDialog: Dialog? = null
    var mLoadingDialog: Dialog? = null

    /**
     * Pay channel taken from the last renewing subscription that parseData handled, and -1 until
     * then; cancelRenewal passes it back to querySubscribeInfo to refresh the view.
     */
    private var mCurrentSubPayChanel: Int = -1
    /**
     * Stays -1 until parseData sees a renewing subscription with a subId; cancelRenewal sends this
     * value to the SDK.
     */
    private var mSubId: Long = -1

    // Loading 显示时间戳
    private var loadingShowTimestamp: Long = 0L

    // 自定义 Handler 与 Runnable 用于延时显示 Loading
    private val mHandler = Handler(Looper.getMainLooper())
    private val loadingRunnable = Runnable {
        showLoadingRunnable()
    }

    /**
     * Creates the dialog lazily through the subclass, and shows nothing if createLoadingDialog
     * returns null. The timestamp is recorded only when the dialog actually appears, because
     * dismissLoading measures elapsed time from it.
     */
    private fun showLoadingRunnable() {
        if (mLoadingDialog == null) {
            createLoadingDialog()?.let {
                mLoadingDialog = it
            }
        }
        mLoadingDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
                loadingShowTimestamp = System.currentTimeMillis()
            }
        }
    }

    /**
     * Removing the pending runnable first means repeated calls restart the 500 ms delay rather
     * than queueing a second show. If dismissLoading runs within those 500 ms, the dialog never
     * appears.
     */
    fun showLoading() {
        mHandler.removeCallbacks(loadingRunnable)
        // delay 500ms 再显示 Loading 对话框
        mHandler.postDelayed(loadingRunnable, 500L)
    }

    /**
     * Example: the dialog is shown at t=1000 and dismiss is called at t=1600, so elapsed is 600,
     * which is under 1500, and the dialog closes 900 ms later. A show that is still pending is
     * cancelled outright.
     */
    fun dismissLoading() {
        mHandler.removeCallbacks(loadingRunnable)
        mLoadingDialog?.let { dialog ->
            if (dialog.isShowing) {
                // 计算 Loading 显示了多久
                val elapsed = System.currentTimeMillis() - loadingShowTimestamp
                if (elapsed < LOADING_DIALOG_SHOW_MIN_TIME) {
                    // The wait is suspended, not blocking; after withContext returns, the dismiss
                    // runs back on the Main dispatcher.
                    mainScope.launch(CallbackExceptionHandler(null) + Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            delay(LOADING_DIALOG_SHOW_MIN_TIME - elapsed)
                        }
                        // 确保至少显示 LOADING_DIALOG_SHOW_MIN_TIME 后关闭 Dialog
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Subclass hooks: the two dialogs to use and callbacks for the outcome of fetchData.
     */
    abstract fun createLoadingDialog(): Dialog?
    abstract fun fetchDataSuccess()
    abstract fun fetchDataFailed()
    abstract fun createCancelRenewalDialog(): SubBaseCancelRenewalDialog

    fun cancelRenewal() {
        lifecycleScope.launch {
            showLoading()
            try {
                val result = PaySdk.cancelSubscribeBySubId(mSubId)
                // On success, the status and button label are reset first. The same channel is
                // then re-queried: a returned info is parsed, and null falls back to the
                // unsubscribed view.
                if (result != null && result?.message?.isSuccess == true) {
                    renewalStatus = 0
                    (vManager as? TextView)?.setText(R.string.str_close)
                    Logger2.d(TAG, "cancelRenewal 结果:${result.message}")
                    PaySdk.querySubscribeInfo(mCurrentSubPayChanel)?.let {
                        parseData(it)
                    } ?: run {
                        showUnSubUI()
                    }
                } else {
                    // On failure, renewalStatus stays unchanged, so the user can open the dialog
                    // and try again.
                    Toast.makeText(context, getString(R.string.str_renewal_cancel_failed), Toast.LENGTH_SHORT).show()
                }
            } finally {
                // Runs on success, failure and cancellation, so the loading and confirmation
                // dialogs always close once the request ends.
                dismissLoading()
                mCancelRenewalDialog?.dismiss()
            }
        }
    }

    /**
     * Does nothing when the fragment is detached (context is null). Only renewalStatus 1 fills the
     * views; any other status resets them.
     */
    private fun parseData(subInfo: SubscribeInfo) {
        Logger2.d(TAG, "parseData 订阅状态:${subInfo.renewalStatus}")
        context?.let { ctx ->
            if (subInfo.renewalStatus == 1) {
                subInfo.subId?.let {
                    mSubId = it.toLong()
                }
                renewalStatus = 1
                subInfo.amount?.let {
                    tvRenewalPrice?.text = AmountUtil.changeF2Y(it.toLong().toString())
                }
                subInfo.nextTime?.let {
                    tvRenewalDate?.text = DateFormatCache.formatDate(it.toLong(), "yyyy.MM.dd HH:mm")
                }
                subInfo.payChannel?.let {
                    mCurrentSubPayChanel = it.toInt()
                    tvPayChannel?.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                    // Codes 0, 1, 5 and 7 map to channel labels; any other code leaves the label
                    // empty.
                    when (mCurrentSubPayChanel) {
                        0 -> tvPayChannel?.text = getString(R.string.we_chat_pay)
                        1 -> tvPayChannel?.text = getString(R.string.zhi_fu_bao_pay)
                        5 -> tvPayChannel?.text = getString(R.string.sub_pay_hua_wei)
                        7 -> tvPayChannel?.text = getString(R.string.sub_pay_honor)
                        else -> tvPayChannel?.text = ""
                    }
                }
                (vManager as? TextView)?.setText(R.string.str_cancel_auto_renewal)
            } else {
                showUnSubUI()
            }
        }
    }

    /**
     * Resets the views and renewalStatus to the no-renewal state, so later clicks on the cancel
     * view do nothing.
     */
    private fun showUnSubUI() {
        context?.let { ctx ->
            renewalStatus = 0
            tvRenewalDate?.text = getString(R.string.str_no_auto_renewal)
            tvRenewalPrice?.text = getString(R.string.str_no_auto_renewal)
            tvPayChannel?.setTextColor(ContextCompat.getColor(ctx, R.color.color_FF808080))
            tvPayChannel?.text = getString(R.string.str_no_auto_renewal)
            if (vManager is TextView) {
                (vManager as TextView).text = getText(R.string.str_close)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-queries on every resume, so the view is refreshed when the user returns to this
        // screen.
        fetchData()
    }

    fun fetchData() {
        lifecycleScope.launch {
            // 支付渠道: 1 支付宝, 0 微信, 5 华为, 7 荣耀
            val currentList = listOf(1, 0, 5, 7)
            val subInfo = PaySdkManager.querySubscribeInfo(currentList)
            // On success the subclass hook runs before the views are filled; on failure the views
            // are reset before the hook runs.
            if (subInfo != null) {
                fetchDataSuccess()
                parseData(subInfo)
            } else {
                showUnSubUI()
                fetchDataFailed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvRenewalDate = view.findViewById<TextView>(R.id.renewal_date)
        tvRenewalPrice = view.findViewById<TextView>(R.id.renewal_price)
        tvPayChannel = view.findViewById<TextView>(R.id.renewal_pay_channel)
        vManager = view.findViewById<View>(R.id.renewal_cancel)
        // The confirmation dialog is created once and reused, so its cancel callback is attached
        // only on first creation.
        vManager?.let { cancelView ->
            cancelView.setOnClickListener(DebouncedClickListener {
                if (renewalStatus == 1) {
                    if (mCancelRenewalDialog == null) {
                        mCancelRenewalDialog = createCancelRenewalDialog().apply {
                            onClickCancelRenewal = {
                                Logger2.d(TAG, "on Click Cancel Renewal")
                                cancelRenewal()
                            }
                        }
                    }
                    // Guards against calling show on a dialog that is already visible.
                    if (mCancelRenewalDialog?.isShowing != true) {
                        mCancelRenewalDialog?.show()
                    }
                }
            })
        }
    }
}
