/*
 * Creates the banner item views: it inflates one item layout per page, looks up its image view and
 * wraps both in a holder, while the page count and image loading come from BannerPagerAdapter.
 */
package app.subscribe.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.bean.BannerInfo

internal class BannerAdapter(@JvmField val banners: List<BannerInfo>) : BannerPagerAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sub_banner_item, parent, false)
        val imageId = R.id.image
        // A layout without the image view fails here, and the exception names the missing
        // resource, rather than failing later at bind time.
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, imageId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(imageId))
        // The cast requires the item layout's root to be a ConstraintLayout.
        return BannerViewHolder(ImageBinding(view as ConstraintLayout, imageView))
    }
}
