/*
 * Holds the image binding whose root becomes the item view.
 */
package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.rootLayout)
