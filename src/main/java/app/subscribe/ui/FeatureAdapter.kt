/*
 * Shows a list of FeatureInfo entries as icon-and-text cells. onCreateViewHolder inflates the item
 * layout, checks that the content box, image and text views exist, and wraps them in an
 * ItemViewBinding. onBindViewHolder then aligns each box left, centre or right by position % 3,
 * loads the icon with Glide and sets the message in the adapter's textColor.
 */
package app.subscribe.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.bumptech.glide.Glide

/**
 * textColor is used as the text colour of every item.
 */
class FeatureAdapter(val list: List<FeatureInfo>, val textColor: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_vip_expire_feature_item, parent,
            false)
        // 依次查找子 View，缺失时抛出异常
        var id = R.id.content_box
        val contentBox = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (contentBox != null) {
            id = R.id.image
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (image != null) {
                id = R.id.text
                val text = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (text != null) {
                    // The root of the item layout must be a FrameLayout, or this cast throws.
                    return BoundViewHolder(this, ItemViewBinding(view as FrameLayout, contentBox, image, text))
                }
            }
        }
        // id still holds the first view that was not found, so the message names it; e.g. if the
        // image is missing, the message names R.id.image rather than R.id.text.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BoundViewHolder
        val feature = list[position]
        val binding = viewHolder.binding
        // This cast holds only while contentBox's layout parameters are FrameLayout ones, which
        // carry the gravity set below.
        val params = binding.contentBox.layoutParams as FrameLayout.LayoutParams
        // 每行三列，分别靠左、居中、靠右
        when (position % 3) {
            0 -> params.gravity = Gravity.LEFT
            1 -> params.gravity = Gravity.CENTER
            2 -> params.gravity = Gravity.RIGHT
        }
        // Reassigning the params makes the view request a new layout with the changed gravity.
        // Recycled holders arrive with the gravity of their last position; e.g. position 4 gives 4
        // % 3 = 1 and is centred.
        binding.contentBox.layoutParams = params
        Glide.with(viewHolder.itemView.context).load(feature.icon).into(binding.image)
        binding.text.setTextColor(viewHolder.featureAdapter.textColor)
        binding.text.text = feature.msg
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
