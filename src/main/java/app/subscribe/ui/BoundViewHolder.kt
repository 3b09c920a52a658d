package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView

class BoundViewHolder(val headerBinding: FeatureAdapter, val itemViewBind: ItemViewBinding) :
    RecyclerView.ViewHolder(itemViewBind.root)
