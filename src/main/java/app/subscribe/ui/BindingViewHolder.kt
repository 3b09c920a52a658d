/*
 * A RecyclerView holder keeping the banner item binding whose root it wraps.
 */
package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: BannerItemBinding) : RecyclerView.ViewHolder(binding.root)
