/*
 * Base adapter that repeats the banners of its BannerAdapter subclass: getItemCount multiplies the
 * banner count, and onBindViewHolder folds each page position back onto a banner before loading
 * its image with Glide.
 */
package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

internal abstract class BannerPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var pageMultiplier: Int = 2

    fun hasSingleItem(): Boolean {
        // Works only when this instance is a BannerAdapter; getItemCount and onBindViewHolder rely
        // on the same cast.
        val itemCount = (this as BannerAdapter).banners.size
        return itemCount == 1
    }

    final override fun getItemCount(): Int {
        val itemCount = (this as BannerAdapter).banners.size
        // Pages are repeated for looping; a non-empty result is never smaller than 3
        return if (hasSingleItem()) 1 else when (val total = itemCount * calculatePageMultiplier(itemCount)) {
            in Int.MIN_VALUE..0 -> 0
            1, 2 -> 3
            else -> total
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = (this as BannerAdapter).banners
        // Example: 3 banners with multiplier 2 give 6 pages, and page 4 shows banner 1.
        val dataSetPosition = position % list.size
        (holder as BannerViewHolder).let {
            Glide.with(it.itemView.context).load(list[dataSetPosition].imgRes).into(it.binding.imageView)
        }
    }

    /**
     * One banner gives at least 3, more banners at least 2; a larger pageMultiplier takes
     * precedence.
     */
    private fun calculatePageMultiplier(itemCount: Int): Int {
        return if (hasSingleItem()) {
            maxOf(3, pageMultiplier)
        } else {
            maxOf(2, pageMultiplier)
        }
    }
}
