/*
 * On a long press, copies the text shown in the contact dialog to the clipboard and confirms with
 * a toast.
 */
package com.telvotor.identify.main.module.classify

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.telvotor.identify.R
import com.tools.pay.utils.ToastUtils

/**
 * 长按时把弹窗中的文本复制到剪贴板。
 */
class CopyTextLongClickListener(private val owner: ContactDialog): View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val text = owner.binding.contentText.text.toString()
        val clipboard: ClipboardManager =
            owner.context.getSystemService(Context.CLIPBOARD_SERVICE) as (ClipboardManager)
        // The clip label is the package name taken from mContext, and the text is whatever
        // contentText shows at the moment of the press.
        clipboard.setPrimaryClip(ClipData.newPlainText(owner.mContext.packageName, text))
        ToastUtils.showToast(R.string.copy_success)
        // Returning true consumes the long press so no further handling follows.
        return true
    }
}
