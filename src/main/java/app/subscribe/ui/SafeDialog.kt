/*
 * Dialog base with a final show that does nothing when its context is a finishing or destroyed
 * Activity. A BadTokenException thrown while showing is swallowed, so the call then simply
 * returns.
 */
package app.subscribe.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager

/**
 * 用于保证弹窗的安全展示
 *
 */
abstract class SafeDialog
/**
 * 创建 SafeDialog
 */(ctx: Context, themeResId: Int) : Dialog(ctx, themeResId) {
    val ctx: Context = ctx

    final override fun show() {
        if (ctx is Activity) {
            val activity: Activity = ctx
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // 忽略窗口令牌无效异常, 进行安全处理
        }
    }
}
