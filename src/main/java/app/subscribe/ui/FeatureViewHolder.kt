/*
 * Carries its adapter so binding code can read the adapter's list and text settings.
 */
package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView

class FeatureViewHolder(
    val adapter: FeatureAdapter2,
    val binding: FeatureItemBinding,
) : RecyclerView.ViewHolder(binding.root)
