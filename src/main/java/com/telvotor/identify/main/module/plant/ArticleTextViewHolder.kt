/*
 * Fills a text row's view from an article item's content, showing an empty string when the content
 * is null.
 */
package com.telvotor.identify.main.module.plant

import com.telvotor.identify.main.network.api.response.ArticleItem
import databinding.ItemArticleTextBinding

class ArticleTextViewHolder(
  val binding: ItemArticleTextBinding,
) : ArticleItemViewHolder<ItemArticleTextBinding>(binding) {

  override fun bind(data: ArticleItem) {
    binding.tvContent.text = data.content ?: ""
  }
}
