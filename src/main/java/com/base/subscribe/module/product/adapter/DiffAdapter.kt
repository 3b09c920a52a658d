/*
 * Lets a RecyclerView adapter update bound rows in place by keeping a set of the view holders it
 * has bound. onBindViewHolder adds a holder and onViewRecycled removes it, so a subclass that
 * overrides onBindViewHolder must call super, or its holders are never reached. Both notify
 * methods walk this set and hand each matching holder, its current position and the optional
 * Bundle payload to onNotifyDiffViewHolder.
 */
package com.base.subscribe.module.product.adapter

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import java.util.HashSet

//局部更新
abstract class DiffAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    val viewHolderPool = HashSet<VH>()

    /**
     * 通知局部数据更新(全部)
     *
     */
    fun notifyDataDiffChanged(payload: Bundle? = null) {
        viewHolderPool.forEach { viewHolder ->
            if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return@forEach
            }
            onNotifyDiffViewHolder(
                viewHolder,
                viewHolder.bindingAdapterPosition,
                payload
            )
        }
    }

    /**
     * 通知局部数据更新(指定位置)
     *
     * @param position 更新的位置
     */
    fun notifyDataDiffChanged(position: Int, payload: Bundle? = null) {
        viewHolderPool.forEach { viewHolder ->
            if (viewHolder.bindingAdapterPosition != position) {
                return@forEach
            }
            onNotifyDiffViewHolder(
                viewHolder,
                viewHolder.bindingAdapterPosition,
                payload
            )
        }
    }

    /**
     * 重写单项数据更新
     *
     * @param viewHolder 单个的Holder
     * @param position 更新的位置
     */
    abstract fun onNotifyDiffViewHolder(viewHolder: VH, position: Int, payload: Bundle?);


    override fun onBindViewHolder(holder: VH, position: Int) {
        viewHolderPool.add(holder)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        viewHolderPool.remove(holder)
    }

}
