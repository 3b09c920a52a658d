/*
 * Routes clicks by kind: 1 goes to SearchView.b, 0 to MultiViewHolder.dispatchClick, and any other
 * value dismisses a PrivacyDialog. The target must have the matching type, or the cast throws.
 */
package ui

import android.view.View
import com.base.subscribe.widget.multiadapter.MultiViewHolder
import com.google.android.material.search.SearchView
import app.login.ui.PrivacyDialog

/**
 * 根据 [kind] 将点击事件分发给 [target]。
 */
class SwitchClickListener(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    
  override fun onClick(v: View) {
    when (kind) {
      1 -> SearchView.b(target as SearchView, v)
      0 -> MultiViewHolder.dispatchClick(target as (View) -> Unit, v)
      else -> {
        with(target as PrivacyDialog){
          dismiss()
        }
      }
    }
  }
}
