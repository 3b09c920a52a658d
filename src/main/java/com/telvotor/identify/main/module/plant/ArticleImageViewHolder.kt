/*
 * Loads an article item's content as an image source into the row's image view, showing a
 * placeholder drawable until the load finishes and fitting the result centred.
 */
package com.telvotor.identify.main.module.plant

import com.bumptech.glide.Glide
import com.telvotor.identify.R
import com.telvotor.identify.main.network.api.response.ArticleItem
import databinding.ItemArticleImageBinding

class ArticleImageViewHolder(
  val binding: ItemArticleImageBinding,
) : ArticleItemViewHolder<ItemArticleImageBinding>(binding) {

  override fun bind(data: ArticleItem) {
    Glide.with(binding.ivContent)
      .load(data.content)
      .placeholder(R.drawable.bg_word_1_2)
      .fitCenter()
      .into(binding.ivContent)
  }
}
