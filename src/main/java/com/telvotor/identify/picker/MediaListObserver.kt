/*
 * Replaces the picker adapter's data with each delivered media list, a null list clearing it, then
 * toggles the empty view.
 */
package com.telvotor.identify.picker

import android.view.View
import androidx.lifecycle.Observer
import media.MediaItem

class MediaListObserver(private val activity: MediaPickerActivity) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        val medias = result as List<MediaItem?>?
        val adapter = activity.pickerAdapter.value
        adapter.dataList.clear()
        if (medias != null) {
            adapter.dataList.addAll(medias)
        }
        adapter.notifyDataSetChanged()
        // The empty view appears only with no items and the permission tip hidden, so the two are
        // not shown together.
        if (activity.pickerAdapter.value.itemCount == 0 && activity.viewBinding.permissionTip.visibility != View.VISIBLE)
            activity.viewBinding.emptyView.visibility = View.VISIBLE
        else
            activity.viewBinding.emptyView.visibility = View.GONE
    }
}
