package com.base.subscribe.helper

import android.view.View

// 根据 type 分发点击事件
class ClickDispatcher(
    @JvmField val target: View.OnCreateContextMenuListener,
    @JvmField val type: Int
) : View.OnClickListener {
    /**
     * Type 0 expects a SubRenewalNoticeDialog target, as in ClickRouter.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                SubRenewalNoticeDialog.onCancelClick(
                    target as SubRenewalNoticeDialog,
                    view
                )
            }
        }
    }
}
