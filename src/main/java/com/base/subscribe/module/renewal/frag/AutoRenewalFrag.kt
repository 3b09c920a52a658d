/*
 * Shows the user's current auto-renewal subscription and lets them cancel it. The view binding is
 * built by hand in onCreateView and cleared in onDestroyView. onResume calls lazyData, which runs
 * querySubscribeInfo at most once per view lifetime, guarded by isFirst and isPageVisible.
 * querySubscribeInfo queries three pay channels in parallel and reports the one that is renewing.
 * parseData fills the price, time and manager labels and records the channel that sendCloseNet
 * later cancels. After a cancel attempt, sendCloseNet resets isFirst so the page queries again.
 */
package com.base.subscribe.module.renewal.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.sub.AutoRenewalCloseCallback
import app.sub.AutoRenewalSubscribeCallback
import app.subscribe.ui.AutoRenewalBinding
import app.subscribe.ui.DateFormatCache
import app.subscribe.ui.ChannelUtil
import com.base.subscribe.R
import com.base.subscribe.module.renewal.dialog.CancelRenewalDialog
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AutoRenewalFrag : Fragment() {

    /**
     * Set only in onCreateView and cleared in onDestroyView; every use is null-safe, so callbacks
     * arriving after the view is gone change nothing.
     */
    var mBinding: AutoRenewalBinding? = null

    /**
     * Guard for lazyData; true means the next visible resume should query.
     */
    private var isFirst = true

    private var isPageVisible = false

    /**
     * Channel code of the active subscription, or -1 when none was found; sendCloseNet passes it
     * to cancelSubscribe.
     */
    private var mCurrentSubPayChanel = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_auto_renewal_layout, container, false)
        // id always holds the last ID looked up, so the exception below names the first view that
        // was missing.
        var id = R.id.llRenewalRoot
        val llRenewalRoot = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (llRenewalRoot != null) {
            id = R.id.tv_renewal_manager
            val tvRenewalManager = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (tvRenewalManager != null) {
                // Required by the layout, but not kept in the binding
                id = R.id.tv_renewal_pay_way
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                    id = R.id.tv_renewal_price
                    val tvRenewalPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvRenewalPrice != null) {
                        id = R.id.tv_renewal_time
                        val tvRenewalTime = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvRenewalTime != null) {
                            // The layout's root must be a NestedScrollView, otherwise this cast
                            // throws.
                            val root = view as NestedScrollView
                            mBinding = AutoRenewalBinding(
                                root, llRenewalRoot, tvRenewalManager, tvRenewalPrice, tvRenewalTime
                            )
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        // isFirst is reset so a recreated view runs the query again on its first resume.
        mBinding = null
        hideDialog()
        isFirst = true
        isPageVisible = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        isPageVisible = true
        // Runs on every resume, but the isFirst guard limits it to one query until isFirst is
        // reset.
        lazyData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.tvRenewalManager?.setOnClickListener {
            // The dialog opens only when parseData set the cancel label, which happens only for
            // renewalStatus 1.
            if (mBinding?.tvRenewalManager?.text == getString(R.string.str_cancel_auto_renewal)) {
                showCancelDialog()
            }
        }
    }

    private fun lazyData() {
        // Runs once per view lifetime and again after a cancel; onDestroyView resets isFirst so a
        // recreated view queries again.
        if (isPageVisible && isFirst) {
            // Cleared before the query starts, so resumes while the query is in flight don't
            // launch a second one.
            isFirst = false
            showDialog()
            querySubscribeInfo(AutoRenewalSubscribeCallback(this))
        }
    }

    private fun showCancelDialog() {
        CancelRenewalDialog(requireContext(), AutoRenewalCloseCallback(this)).show()
    }

    private fun showDialog() {
    }

    fun hideDialog() {}

    fun parseData(subscribeInfo: SubscribeInfo?) {
        // A null info clears the stored channel to -1.
        mCurrentSubPayChanel = subscribeInfo?.payChannel ?: -1

        if (subscribeInfo != null) {
            val amount = subscribeInfo.amount
            if (amount != null) {
                // The amount goes through Long and then String before conversion, so a value of
                // 1500 is passed as "1500".
                val amountText =
                    ChannelUtil.centsToYuan(amount.toLong().toString())
                mBinding?.tvRenewalPrice?.text = amountText
            } else {
                mBinding?.tvRenewalPrice?.text =
                    getString(R.string.str_no_auto_renewal)
            }

            val nextTimeValue = subscribeInfo.nextTime
            if (nextTimeValue != null) {
                // nextTime is read as a Long timestamp and shown as year.month.day hour:minute.
                val nextTime: CharSequence = DateFormatCache.formatDate(
                    nextTimeValue.toLong(), "yyyy.MM.dd HH:mm"
                )
                mBinding?.tvRenewalTime?.text = nextTime
            } else {
                mBinding?.tvRenewalTime?.text =
                    getString(R.string.str_no_auto_renewal)
            }

            // The cancel label marks the state that the click listener reacts to; any other status
            // shows the close label.
            mBinding?.tvRenewalManager?.setText(if (subscribeInfo.renewalStatus == 1) R.string.str_cancel_auto_renewal else R.string.str_close)

        } else {
            // With no active subscription, both fields show the placeholder text and cancelling is
            // disabled.
            mBinding?.tvRenewalPrice?.text =
                getString(R.string.str_no_auto_renewal)
            mBinding?.tvRenewalTime?.text =
                getString(R.string.str_no_auto_renewal)
            mBinding?.tvRenewalManager?.setText(R.string.str_close)
        }
    }

    fun sendCloseNet() {
        showDialog()
        // Tied to lifecycleScope, so the request is cancelled if the fragment is destroyed.
        lifecycleScope.launch {
            val response =
                PaySdk.cancelSubscribe(mCurrentSubPayChanel)
            val success =
                response?.message?.isSuccess() == true
            // On failure the label is left as it was; the re-query below refreshes it either way.
            if (success)
                mBinding?.tvRenewalManager?.setText(R.string.str_close)

            // Forces lazyData to query again, but only if the page is still visible.
            isFirst = true
            lazyData()
            hideDialog()
        }
    }

    fun querySubscribeInfo(onRes: (SubscribeInfo?, Int) -> Unit) {
        lifecycleScope.launch {
            try {
                // All three requests start before any await, so the total wait is roughly the
                // slowest request.
                val huaWei = async { PaySdk.querySubscribeInfo(5) }
                val ali = async { PaySdk.querySubscribeInfo(1) }
                val honor = async { PaySdk.querySubscribeInfo(7) }
                val huaWeiInfo = huaWei.await()
                val aliInfo = ali.await()
                val honorInfo = honor.await()

                val huaWeiRenewing = huaWeiInfo != null && huaWeiInfo.renewalStatus == 1
                val honorRenewing = honorInfo != null && honorInfo.renewalStatus == 1
                val aliRenewing = aliInfo != null && aliInfo.renewalStatus == 1
                // When several channels are renewing, the order here decides: if huaWei and ali
                // both have renewalStatus 1, the result is 5 with huaWeiInfo.
                val payChannel = when {
                    honorRenewing -> {
                        7
                    }

                    huaWeiRenewing -> {
                        5
                    }

                    aliRenewing -> {
                        1
                    }

                    else -> {
                        -1
                    }
                }
                // Uses the same priority as payChannel, so the info and the channel always match;
                // info that is present but not renewing gives null.
                val activeInfo = when {
                    honorRenewing -> {
                        honorInfo
                    }

                    huaWeiRenewing -> {
                        huaWeiInfo
                    }

                    aliRenewing -> {
                        aliInfo
                    }

                    else -> {
                        null
                    }
                }
                onRes(activeInfo, payChannel)
            } catch (t: Throwable) {
                // Any failure, including a failed await, is reported as no subscription with
                // channel -1.
                onRes(null, -1)
            }
        }
    }
}
