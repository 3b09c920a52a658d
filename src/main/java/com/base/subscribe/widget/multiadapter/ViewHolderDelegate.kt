/*
 * Base class for one view type: it creates the binding, binds items of type M and can react to
 * notify, recycle and attach events. MultiAdapter sets _adapter whenever it hands out a delegate,
 * so adapter and adapterData work only on delegates obtained that way.
 */
package com.base.subscribe.widget.multiadapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class ViewHolderDelegate<M> {

  internal var _adapter: MultiAdapter? = null

  /**
   * Throws IllegalStateException until the adapter has assigned _adapter.
   */
  val adapter: MultiAdapter
    get() = _adapter ?: throw IllegalStateException("This $this has not been attached to MultiTypeAdapter yet. You should not call the method before registering the delegate.")

  var adapterData: List<Any>?
    get() = adapter.data
    set(value) {
      // Assigning only swaps the list; no notify call is made here.
      adapter.data = value
    }

  abstract fun onCreateViewViewBinding(parent: ViewGroup, viewType: Int): ViewBinding

  open fun onCreateViewHolder(holder: MultiViewHolder) {}

  /**
   * data arrives from an unchecked cast of the adapter's Any item to M.
   */
  abstract fun onBindViewHolder(holder: MultiViewHolder, data: M, position: Int)

  open fun onNotifyViewHolder(holder: MultiViewHolder, position: Int, bundle: Bundle?) {}

  open fun onViewRecycled(holder: MultiViewHolder) {}

  open fun onViewAttachedToWindow(holder: MultiViewHolder) {}

  open fun onViewDetachedFromWindow(holder: MultiViewHolder) {}
}
