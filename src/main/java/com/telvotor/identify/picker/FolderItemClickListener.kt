/*
 * Applies a folder tapped in the filter popup: the view model switches to it, the adapter redraws
 * with it marked, the title shows its name and the popup closes.
 */
package com.telvotor.identify.picker

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.tools.pay.R

class FolderItemClickListener(private val activity: MediaPickerActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        val pickerFolder = activity.folderFilterAdapter.filterInfos[position]
        activity.viewModel.selectFolder(pickerFolder)
        with(activity.folderFilterAdapter) {
            selectedFolder = pickerFolder
            notifyDataSetChanged()
        }
        // The entry whose path is "all" shows the localized all label instead of its own name.
        activity.viewBinding.folderName.text =
            if (TextUtils.equals("all", pickerFolder.folderPath)) activity.getString(R.string.picker_all) else
            pickerFolder.folderName
        activity.folderFilterPopupWindow.dismiss()
    }

}
