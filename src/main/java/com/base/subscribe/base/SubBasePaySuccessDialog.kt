/*
 * Base dialog fragment shown after a purchase. It builds a centred, untitled window with no dim,
 * picks a success message from the three purchase flags, and, for renewals, shows a notification
 * settings shortcut only while notifications are off. The flags are read in onViewCreated and
 * onResume, so they must be set before the fragment is shown. Any dismissal, by the confirm view
 * or otherwise, reaches dismissListener through onDismiss.
 */
package com.base.subscribe.base

import app.subscribe.ui.DebouncedClickListener
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import com.base.subscribe.R
import com.base.subscribe.UserManager
import app.subscribe.ui.DateFormatCache
import com.tools.pay.PayPush
import utils.setupDialogWindow

abstract class SubBasePaySuccessDialog : DialogFragment() {

    /**是否是consume购买*/
    var isConsumeProduct = false

    /**是否是续订*/
    var isRenewal = false

    /**是否是永久订阅*/
    var isForeverVip = false

    var mMsg: TextView ?= null
    var mGoSetting: View ?= null
    var mConfirm: View ?= null

    var dismissListener: (() -> Unit)? = null

    companion object {
        /**
         * A dim of zero leaves the content behind the dialog undarkened.
         */
        private var DIALOG_DIM_AMOUNT = 0f
    }

    /**
     * Returns false when no dialog has been created yet.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ComponentDialog(requireContext(), R.style.DialogFragment).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                initWindow(this)
            }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    private fun initWindow(dialog: Dialog) {
        dialog.window?.run {
            setDimAmount(DIALOG_DIM_AMOUNT)
            setGravity(Gravity.CENTER)
            setupDialogWindow()
        }
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so coming back from the settings screen hides the
        // shortcut once notifications are enabled.
        if (isRenewal){
            context?.let {
                val enabledNotification = NotificationManagerCompat.from(it).areNotificationsEnabled()
                mGoSetting?.visibility = if (enabledNotification) View.GONE else View.VISIBLE
            }
        }else{
            mGoSetting?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMsg = view.findViewById(R.id.dialog_msg)
        mGoSetting = view.findViewById(R.id.dialog_open_notification)
        mConfirm = view.findViewById(R.id.sub_confirm)
        mConfirm?.setOnClickListener(DebouncedClickListener {
            dismiss()
        })
        mGoSetting?.setOnClickListener(DebouncedClickListener {
            PayPush.openNotificationSettings()
        })
        // The first true flag wins: a consume purchase that is also marked as a renewal shows the
        // plain title, not the expiry date.
        when{
            isConsumeProduct ->{
                mMsg?.text = getString(R.string.str_auto_vip_buy_success_title)
            }

            isRenewal ->{
                // The VIP expiry timestamp is formatted as year-month-day and inserted into the
                // renewal message.
                val timeStr = DateFormatCache.formatDate(UserManager.vipExpireTimeTimestamp(), "yyyy-MM-dd")
                mMsg?.text = getString(R.string.str_auto_vip_buy_success_info, timeStr)
            }

            isForeverVip ->{
                mMsg?.text = getString(R.string.str_forever_vip_buy_success_title)
            }

            else -> {
                mMsg?.text = getString(R.string.str_auto_vip_buy_success_title)
            }
        }
    }
}
