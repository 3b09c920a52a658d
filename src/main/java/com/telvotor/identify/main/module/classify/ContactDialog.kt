/*
 * Builds a contact dialog whose content is inflated into the base dialog's container once it is
 * attached to a window. The icon, long-press copy and action-text listeners are helper classes
 * that receive the dialog itself. show() skips finishing or destroyed activities.
 */
package com.telvotor.identify.main.module.classify

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.tools.pay.R
import com.ixrivia.pay.view.AIDialog
import databinding.PhoneNumberFragmentBinding
import com.telvotor.identify.ViewClickHandler

class ContactDialog(context: Context) : AIDialog(context) {

    lateinit var binding: PhoneNumberFragmentBinding
    val phone: String = context.getString(R.string.name_string111)
    private val onlineTime :String = context.getString(R.string.string_online_time)
    val mContext: Context = context

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding = PhoneNumberFragmentBinding.inflate(layoutInflater)
        container!!.addView(binding.root)

        binding.icon.setOnClickListener(ViewClickHandler(this, 1))

        binding.copyText.setOnLongClickListener(CopyTextLongClickListener(this))

        binding.actionText.setOnClickListener(DialOrSmsClickListener(this, 0))

        // replaces the click listener set above on the same view
        binding.icon.setOnClickListener(ViewClickHandler(this, 1))
    }

    override fun show() {
        if (mContext is Activity) {
            if (mContext.isFinishing || mContext.isDestroyed) return
        }
        // An invalid window token makes super.show() throw BadTokenException; it is caught and
        // ignored, so the dialog stays hidden and the caller never sees the exception.
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    companion object {
        /** The mode app.subscribe.ui.ViewClickHandler reads when it closes the dialog. */
        const val DEFAULT_MODE = 0
    }
}
