package com.base.subscribe.helper

import android.view.View

// 根据 type 分发点击事件
class ClickRouter(
    @JvmField val target: View.OnCreateContextMenuListener,
    @JvmField val type: Int
) : View.OnClickListener {
    /**
     * Type 0 expects a SubRenewalNoticeDialog target; a mismatch throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (type) {
            // Paired with type 0 in ClickDispatcher for the same dialog.
            0 -> {
                SubRenewalNoticeDialog.onConfirmClick(
                    target as SubRenewalNoticeDialog,
                    view
                )
            }
        }
    }
}
