/*
 * A RecyclerView holder wrapping an item binding's root and holding a FeatureAdapter.
 */
package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView

class BoundViewHolder(val featureAdapter: FeatureAdapter, val binding: ItemViewBinding) :
    RecyclerView.ViewHolder(binding.root)
