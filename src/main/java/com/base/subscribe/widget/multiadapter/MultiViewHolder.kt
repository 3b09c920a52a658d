/*
 * Wraps a ViewBinding as a RecyclerView holder and keeps the item the adapter last bound, in
 * _data. It also gives typed access to the binding and a helper for click listeners.
 */
package com.base.subscribe.widget.multiadapter

import android.view.View
import androidx.annotation.IdRes
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.subscribe.ui.PlaceholderBase

class MultiViewHolder(private val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {

  /**
   * Reading this before the first setModel throws UninitializedPropertyAccessException.
   */
  lateinit var _data: Any
    private set

  private val views = SparseArrayCompat<View>()

  var mRepository: PlaceholderBase?
    get() = null
    set(value) {}

  fun <R : PlaceholderBase> getRepository(): R? = null

  @Suppress("UNCHECKED_CAST")
  fun <VB : ViewBinding> getViewBinding() : VB = viewBinding as VB

  fun setModel(model: Any) {
    _data = model
  }

  fun <T : View> onClick(@IdRes id: Int, block: (view: View) -> Unit) {
    // If no view has this id, no listener is set and no error is raised.
    itemView.findViewById<T>(id)?.setOnClickListener { block(it) }
  }
}
