/*
 * Shows a list of features, each an icon loaded with Glide and a text. onCreateViewHolder checks
 * both child views and builds a holder that keeps this adapter; onBindViewHolder reads the list
 * and text settings back through that holder, sets the item width from the feature count, and
 * applies the colour and the optional text size.
 */
package app.subscribe.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.login.ui.application
import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.bumptech.glide.Glide

class FeatureAdapter2(
    private val features: List<FeatureInfo>,
    @ColorInt
    private val textColor: Int,
    private val textSize: Int,
    val textSizeUnit: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = features.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        with(holder as FeatureViewHolder) {
            val data = features[position]
            // Five or more features give each item the fixed sub_dp_70 width; fewer let it fill
            // its parent. Both branches call requestLayout so that a reused view takes the new
            // width.
            if (holder.adapter.features.size >= 5) {
                binding.layout.layoutParams.width = context.resources.getDimension(R.dimen.sub_dp_70).toInt()
                binding.layout.requestLayout()
            } else {
                binding.layout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.layout.requestLayout()
            }
            Glide.with(context).load(data.icon).into(binding.imageView)
            binding.textView.let {
                it.setTextColor(holder.adapter.textColor)
                // A value of -1 keeps the layout's size. Otherwise textSize is divided by the
                // application's density and rounded: 42 at density 3 gives 14.5, so 14 is set.
                if (holder.adapter.textSize != -1) {
                    it.setTextSize(
                        holder.adapter.textSizeUnit, (holder.adapter.textSize / application.resources.displayMetrics.density + 0.5f).toInt()
                            .toFloat()
                    )
                }
                it.text = data.msg
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_feature_item, parent, false)
        // missingId holds the id looked up last, so the exception names whichever view is absent.
        var missingId = R.id.image
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
        if (imageView != null) {
            val layout = view as LinearLayout
            missingId = R.id.text
            val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
            if (textView != null) {
                // The root LinearLayout fills two slots of FeatureItemBinding.
                return FeatureViewHolder(
                    this,
                    FeatureItemBinding(layout, imageView, layout, textView)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
