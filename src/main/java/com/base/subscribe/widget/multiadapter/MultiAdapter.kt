/*
 * Maps item classes to delegate factories and routes every RecyclerView callback to a delegate
 * chosen by view type. Types must be registered through addInterfaceType before data is shown,
 * because registration order fixes each type's index. getItemViewType turns an item into that
 * index, and getViewHolderDelegate turns the index back into a delegate. holderPool tracks bound
 * holders so notifyDataChanged can push a Bundle to them without a full rebind.
 */
package com.base.subscribe.widget.multiadapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class MultiAdapter : RecyclerView.Adapter<MultiViewHolder>() {

  var data: List<Any>? = null

  /**
   * Insertion order matters here because indices into this map serve as view types. The map is
   * created on first registration.
   */
  private var typeMap: LinkedHashMap<Class<*>, (Any, Int) -> ViewHolderDelegate<*>>? = null

  val typePool: Map<Class<*>, (Any, Int) -> ViewHolderDelegate<*>>
    get() = typeMap ?: emptyMap()

  val holderPool: MutableSet<MultiViewHolder> = LinkedHashSet()

  /**
   * Registering the same class again replaces its factory but keeps its original index.
   */
  fun Class<*>.addInterfaceType(block: (Any, Int) -> ViewHolderDelegate<*>) {
    var pool = typeMap
    if (pool == null) {
      pool = LinkedHashMap()
      typeMap = pool
    }
    pool[this] = block
  }

  // The view type is the index of the first registered class the item belongs to
  final override fun getItemViewType(position: Int): Int {
    val itemClass = data!![position].javaClass
    return typePool.keys.indexOfFirst { it.isAssignableFrom(itemClass) }
  }

  /**
   * Each call invokes the factory again, passing Unit and the type. _adapter is set on the result
   * before it is cast without a check.
   */
  @Suppress("UNCHECKED_CAST")
  fun <D : ViewHolderDelegate<*>> getViewHolderDelegate(type: Int): D? =
    typePool.values.elementAtOrNull(type)?.invoke(Unit, type)?.apply { _adapter = this@MultiAdapter } as D?

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder {
    val delegate = getViewHolderDelegate<ViewHolderDelegate<*>>(viewType)
      ?: throw NullPointerException("No ViewHolderDelegate found for $viewType")
    return MultiViewHolder(delegate.onCreateViewViewBinding(parent, viewType)).also {
      // Holders leave the pool when recycled and rejoin it when bound again.
      holderPool.add(it)
      delegate.onCreateViewHolder(it)
    }
  }

  override fun onBindViewHolder(holder: MultiViewHolder, position: Int) {
    // A null list or an out-of-range position skips binding silently.
    val item = data?.getOrNull(position) ?: return
    holderPool.add(holder)
    holder.setModel(item)
    getViewHolderDelegate<ViewHolderDelegate<Any>>(holder.itemViewType)?.onBindViewHolder(holder, item, position)
  }

  final override fun getItemCount(): Int = data?.size ?: 0

  fun notifyDataChanged(bundle: Bundle?) {
    holderPool.forEach {
      // Holders with no adapter position, such as ones being removed, are skipped.
      if (it.absoluteAdapterPosition == RecyclerView.NO_POSITION) return@forEach
      onNotifyViewHolder(it, it.absoluteAdapterPosition, bundle)
    }
  }

  fun notifyDataChanged(position: Int, bundle: Bundle?) {
    // Only the first pooled holder at that position is notified. If none is pooled, nothing
    // happens.
    holderPool.firstOrNull {
      it.absoluteAdapterPosition == position
    }?.let {
      onNotifyViewHolder(it, position, bundle)
    }
  }

  open fun onNotifyViewHolder(holder: MultiViewHolder, position: Int, bundle: Bundle?) {
    getViewHolderDelegate<ViewHolderDelegate<*>>(holder.itemViewType)
      ?.onNotifyViewHolder(holder, position, bundle)
  }

  override fun onViewRecycled(holder: MultiViewHolder) {
    super.onViewRecycled(holder)
    // Dropping the holder here stops notifyDataChanged from reaching views that no longer show an
    // item.
    holderPool.remove(holder)
    getViewHolderDelegate<ViewHolderDelegate<*>>(holder.itemViewType)?.onViewRecycled(holder)
  }

  override fun onViewAttachedToWindow(holder: MultiViewHolder) {
    super.onViewAttachedToWindow(holder)
    getViewHolderDelegate<ViewHolderDelegate<*>>(holder.itemViewType)?.onViewAttachedToWindow(holder)
  }

  override fun onViewDetachedFromWindow(holder: MultiViewHolder) {
    super.onViewDetachedFromWindow(holder)
    getViewHolderDelegate<ViewHolderDelegate<*>>(holder.itemViewType)?.onViewDetachedFromWindow(holder)
  }
}
