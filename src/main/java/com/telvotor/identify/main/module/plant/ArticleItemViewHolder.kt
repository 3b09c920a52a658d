/*
 * Wraps a view binding's root as the row view, and makes each subclass fill its own binding from
 * one article item.
 */
package com.telvotor.identify.main.module.plant

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.telvotor.identify.main.network.api.response.ArticleItem

abstract class ArticleItemViewHolder<T : ViewBinding>(itemBinding: T) :
  RecyclerView.ViewHolder(itemBinding.root) {

  abstract fun bind(data: ArticleItem)
}
