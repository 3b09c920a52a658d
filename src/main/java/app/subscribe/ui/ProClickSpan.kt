/*
 * Clickable span in a colour chosen by the caller that passes clicks to the fragment's
 * clickProService.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.product.MultProductFragment

/**
 * 高级会员服务协议
 */
class ProClickSpan(val fragment: MultProductFragment, color: Int) : ColoredClickableSpan(color) {

    override fun onClick(widget: View) {
        fragment.clickProService()
    }
}
