/*
 * Forwards a click on a media cell to the adapter's onItemClick with the cell's current position
 * and item.
 */
package com.telvotor.identify.picker

import android.view.View
import media.MediaItem

internal class MediaItemClickListener(
    private val viewHolder: MediaPickerActivity.MediaItemViewHolder,
    private val adapter: MediaPickerActivity.MediaPickerAdapter,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentPosition =
            viewHolder.adapterPosition
        // adapterPosition is -1 when the holder has no bound position; that and any index past the
        // list end are ignored.
        if (currentPosition >= 0 && currentPosition < adapter.dataList.size) {
            val item = adapter.dataList[currentPosition]
            val itemClick: ((position: Int, item: MediaItem) -> Unit)? = adapter.onItemClick
            itemClick?.invoke(currentPosition, item)
        }
    }

}
