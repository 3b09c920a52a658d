/*
 * Loads a delivered folder list into the filter adapter, then selects its first folder in both the
 * adapter and the view model and shows its name in the title. A null or empty list only closes the
 * loading dialog.
 */
package com.telvotor.identify.picker

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.tools.pay.R
import com.widget.storin.picker.data.PickerFolder

class FolderListObserver(private val activity: MediaPickerActivity) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        val folders = result as List<PickerFolder?>?
        if (folders?.isNotEmpty() == true) {
            // The first entry must be non-null; the !! throws otherwise.
            val first = folders[0]!!
            with(activity.folderFilterAdapter) {
                filterInfos.clear()
                filterInfos.addAll(folders)
                selectedFolder = if (filterInfos.contains(selectedFolder)) selectedFolder else filterInfos.firstOrNull()
                notifyDataSetChanged()
            }
            with(activity.folderFilterAdapter) {
                selectedFolder = first
                notifyDataSetChanged()
            }
            activity.viewModel.selectFolder(first)
            activity.viewBinding.folderName.text =
                if (TextUtils.equals("all", first.folderPath)) activity.getString(R.string.picker_all) else first.folderName
        }
        // Runs for every delivery, so the loading dialog closes even when no folders came back.
        activity.loadingDialog.value.dismiss()
    }
}
