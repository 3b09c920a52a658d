/*
 * Turns a list of article items into rows of four kinds. Each item's type becomes its view type,
 * onCreateViewHolder picks a layout and holder for that type, and onBindViewHolder hands the item
 * at the same index to the holder. The list is filled from outside and read by index, so it and
 * the item count must stay in step.
 */
package com.telvotor.identify.main.module.plant

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import com.telvotor.identify.main.network.api.response.ArticleItem
import databinding.ItemArticleCaptionBinding
import databinding.ItemArticleImageBinding
import databinding.ItemArticleSubtitleBinding
import databinding.ItemArticleTextBinding

class PlantDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on first access and never replaced; callers add to it and must notify the adapter
     * themselves, since nothing here does.
     */
    val dataList by lazy { ArrayList<ArticleItem>() }

    /**
     * The row id is just the index, so position 4 has id 4 whatever item sits there.
     */
    override fun getItemId(position: Int) = position.toLong()
    override fun getItemCount() = dataList.size
    override fun getItemViewType(position: Int) = dataList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            // Type 0 is a caption row whose layout root is itself the text view, so one view
            // serves as both root and content.
            0 -> {
                val rootView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_article_caption, parent, false)
                        ?: throw NullPointerException("rootView")
                val textView = rootView as TextView
                val binding = ItemArticleCaptionBinding(
                    textView, textView
                )
                ArticleCaptionViewHolder(binding)
            }

            // Type 2 likewise uses a bare image view as its root.
            2 -> {
                val rootView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_article_image, parent, false)
                        ?: throw NullPointerException("rootView")
                val imageView = rootView as ImageView
                val binding = ItemArticleImageBinding(
                    imageView, imageView
                )
                ArticleImageViewHolder(binding)
            }

            // Type 3 needs a ConstraintLayout root holding the subtitle text and a title marker.
            3 -> {
                val rootView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_article_text, parent, false)
                // Both child views are required by the layout
                val textView = ViewBindings.findChildViewById<TextView>(rootView, R.id.subtitle_view)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.subtitle_view))
                // The marker is only checked for, not stored; a layout without it throws here.
                ViewBindings.findChildViewById<View>(rootView, R.id.title_flag)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title_flag))
                val binding = ItemArticleTextBinding(rootView as ConstraintLayout, textView)
                ArticleTextViewHolder(binding)
            }

            else -> {
                // Every other type, 1 or 7 alike, falls through to the subtitle row.
                val rootView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_article_subtitle, parent, false)
                        ?: throw NullPointerException("rootView")
                val textView = rootView as TextView
                val binding = ItemArticleSubtitleBinding(
                    textView, textView
                )
                ArticleSubtitleViewHolder(binding)
            }

        }
    }

    /**
     * The holder made for this position's type is cast to ArticleItemViewHolder; a holder that is
     * not one throws a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ArticleItemViewHolder<*>).bind(dataList[position])
    }
}
