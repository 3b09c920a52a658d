/*
 * Lets the user browse device images in a three-column grid, filter them by folder through a popup
 * list, and pick one or more. onCreate wires the grid, the folder popup and two observers on the
 * view model: the first folder list selects its first entry, and the view model then publishes
 * that folder's media, which fills the grid and closes the loading dialog. Loading starts once the
 * read-images permission is held: at launch, after the system prompt, or on return from app
 * settings. In single-select mode a tap either opens the crop page or hands the selection to
 * selectionCallback.
 */
package com.telvotor.identify.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.activity.viewModels
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telvotor.identify.main.dialog.AiPermissionDecDialog
import com.widget.storin.picker.data.PickerFolder
import com.widget.storin.picker.vm.MediaPickerViewModel
import config.IdentifyConfig
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMediaPickerBinding
import databinding.ItemFolderBinding
import databinding.ItemMediaBinding
import kotlinx.coroutines.launch
import media.MediaItem
import permission.PermissionHelper
import app.util.AppExecutor
import javax.inject.Inject

@AndroidEntryPoint
class MediaPickerActivity : Hilt_MediaPickerActivity() {

    /**
     * Inflated in onCreate; every view reference goes through it, so nothing may touch it before
     * onCreate runs.
     */
    internal lateinit var viewBinding: ActivityMediaPickerBinding
    private var offsetPx: Int = 0
    /**
     * The item most recently added to selectList. It is cleared when that item is tapped again or
     * when the crop page is cancelled, so the cancel path knows which entry to drop.
     */
    private var selectedItem: MediaItem? = null
    /**
     * Read from the launching intent in onCreate and may be null; the click handler and
     * onActivityResult treat null differently.
     */
    private var pickerParam: MediaPicker.PickerParam? = null
    /**
     * Explains the permission request. It is shown only while permissionRequested is still true
     * and is dismissed when the request result arrives.
     */
    internal var permissionDialog: AiPermissionDecDialog? = null

    @Inject
    lateinit var identifyConfig: IdentifyConfig
    /**
     * Set when the user is sent to app settings. onResume checks the permission once and then
     * clears it, so later resumes do not reload.
     */
    private var pendingPermissionCheck: Boolean = false

    /**
     * True from the moment the system request is issued until its result or reason callback
     * arrives.
     */
    internal var permissionRequested: Boolean = false

    internal val viewModel: MediaPickerViewModel by viewModels()

    /**
     * Shared by the click handler and onActivityResult. It holds the picked items in tap order and
     * is what selectionCallback receives.
     */
    private val selectList: ArrayList<MediaItem> by lazy { ArrayList() }

    private val pickerAdapter: MediaPickerAdapter by lazy {
        // Tapping a selected item deselects it; tapping an unselected one adds it and, in
        // single-select mode, ends the pick. The checks use != false, so a null pickerParam or
        // null flag counts as single-select with crop.
        MediaPickerAdapter { _, pickerInfo ->
            if (selectList.contains(pickerInfo)) {
                selectedItem = null
                selectList.remove(pickerInfo)
            } else {
                selectedItem = pickerInfo
                selectList.add(pickerInfo)
                if (pickerParam?.singleSelect != false) {
                    if (pickerParam?.needCrop != false) {
                        val intent = Intent(this, pickerParam?.cropPageCls)
                        intent.putExtra("extra_source_file", pickerInfo.uri)
                        intent.putExtra("extra_result_return", pickerParam?.cropResultReturn ?: true)
                        // Request code 274 is how onActivityResult tells the crop result apart
                        // from any other; the picked Uri goes under extra_source_file.
                        startActivityForResult(intent, 274)
                    } else {
                        // The callback's Boolean return decides whether the picker stays open:
                        // false finishes the activity, and with no callback set the activity
                        // finishes at once.
                        selectionCallback?.let {
                            if (!it(selectList, selectedItem, true)) {
                                finish()
                            }
                        } ?: finish()
                    }
                }
            }

        }
    }

    private val folderFilterPopupWindow: ListPopupWindow by lazy {
        ListPopupWindow(this)
    }

    private val folderFilterAdapter: FolderFilterAdapter by lazy {
        FolderFilterAdapter()
    }

    internal val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    companion object {

        /**
         * Receives the current selection and the last picked item; returning false closes the picker.
         */
        var selectionCallback: ((List<MediaItem>, MediaItem?, Boolean) -> Boolean)? = null

        /**
         * Invoked on every onResume of the picker.
         */
        var resumeCallback: (() -> Unit)? = null
    }

    /**
     * The callbacks live in the companion, so they would outlive this activity; clearing them on
     * finish stops a later picker from calling a stale caller.
     */
    override fun finish() {
        super.finish()
        selectionCallback = null
        resumeCallback = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling the crop page undoes the tentative selection made in the click handler, so
        // the list does not keep an item the user backed out of.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 274) {
                selectedItem?.let { selectList.remove(it) }
                selectedItem = null
            }
            return
        }

        if (requestCode == 274) {
            data?.getStringExtra("path")
            // Only an explicit true counts here; with a null pickerParam the picker stays open
            // after a successful crop, unlike the click handler's null-as-true check.
            if (pickerParam?.singleSelect == true) {
                selectionCallback?.let {
                    if (!it(selectList, selectedItem, true)) {
                        finish()
                    }
                } ?: finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMediaPickerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        pickerParam = intent.getParcelableExtra("extra_picker_param")
        offsetPx = DisplayUtils.dpToPx(this, 40f)
        viewBinding.toolbar.applyStatusBarHeight()
        viewBinding.toolbar.setTitle(tools.screenshot.R.string.app_recently_media)
        // Three columns; GridSpacingDecoration reads this span count to split the gaps.
        viewBinding.mediaList.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        viewBinding.mediaList.addItemDecoration(GridSpacingDecoration(DisplayUtils.dpToPx(this, 3f)))
        viewBinding.mediaList.adapter = pickerAdapter
        with(folderFilterPopupWindow) {
            width = DisplayUtils.dpToPx(this@MediaPickerActivity, 150f)
            anchorView = viewBinding.folderFilterAnchor
            setAdapter(folderFilterAdapter)
            isModal = true
            setBackgroundDrawable(getDrawable(tools.screenshot.R.drawable.shape_picker_filter_bg))
            setDropDownGravity(Gravity.BOTTOM)
            // filterInfos is checked because the popup can be shown before any folder list has
            // arrived. Picking a folder moves the check mark, asks the view model for that
            // folder's media and scrolls back to the top.
            setOnItemClickListener { _, _, position, _ ->
                with(folderFilterAdapter) {
                    if (filterInfos.isNotEmpty()) {
                        val pickerFolder = filterInfos[position]
                        selectedFolder = pickerFolder
                        notifyDataSetChanged()
                        dismiss()
                        lifecycleScope.launch {
                            viewModel.selectFolder(pickerFolder)
                        }
                        viewBinding.mediaList.scrollToPosition(0)
                        viewBinding.folderFilterText.text = pickerFolder.folderName
                    }
                }
            }
        }
        // Removes itself after the first value, so later folder lists are ignored; an empty first
        // list also removes it and leaves the folder anchor hidden.
        viewModel.pickerFolderListData.value.observe(this, object : Observer<List<PickerFolder>> {
            override fun onChanged(pickerFolders: List<PickerFolder>) {
                with(folderFilterAdapter) {
                    if (pickerFolders.isNotEmpty()) {
                        selectedFolder = pickerFolders[0]
                        filterInfos.clear()
                        filterInfos.addAll(pickerFolders)
                        notifyDataSetChanged()
                        viewBinding.folderFilterAnchor.visibility = View.VISIBLE
                        lifecycleScope.launch {
                            // selectedFolder was set just above from pickerFolders[0], so it is
                            // non-null here.
                            viewModel.selectFolder(selectedFolder!!)
                        }
                    }
                }
                viewModel.pickerFolderListData.value.removeObserver(this)
            }
        })
        // An empty list keeps the previous grid contents instead of clearing them, but still
        // closes the loading dialog.
        viewModel.pickerListData.value.observe(this, object : Observer<List<MediaItem>> {
            override fun onChanged(pickerInfos: List<MediaItem>) {
                with(pickerAdapter) {
                    if (pickerInfos.isNotEmpty()) {
                        dataList.clear()
                        dataList.addAll(pickerInfos)
                        notifyDataSetChanged()
                    }
                }
                loadingDialog.cancel()
            }
        })
        viewBinding.folderFilterText.setOnClickListener { folderFilterPopupWindow.show() }

        // Only one permission is used: READ_MEDIA_IMAGES from Android 13 (TIRAMISU) on,
        // READ_EXTERNAL_STORAGE before it.
        val permissions = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val permissionString = permissions[0]

        if (ContextCompat.checkSelfPermission(this, permissionString)
            != PackageManager.PERMISSION_GRANTED
        ) {
            viewBinding.permissionTipText.text = getString(
                tools.screenshot.R.string.app_permission_photo_desc,
                getString(com.tools.pay.R.string.app_name)
            )
            viewBinding.permissionButton.setOnClickListener {
                // Let the user grant access in the system settings; onResume checks again
                pendingPermissionCheck = true
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                )
            }
            // Both the reason callback and the result clear permissionRequested, so the
            // explanation dialog posted below is not shown once the request has finished.
            val request = PermissionHelper(this).permissions(permissions)
            request.reasonCallback = { permissionRequested = false }
            request.request { allGranted ->
                permissionRequested = false
                if (permissionDialog?.isAdded == true) permissionDialog?.dismiss()
                // On denial the permission group stays visible and the settings button remains the
                // way to grant access.
                if (allGranted) {
                    viewBinding.permissionGroup.visibility = View.GONE
                    viewModel.loadFolders(this)
                    loadingDialog.show()
                }
            }
            permissionRequested = true
            val title = getString(tools.screenshot.R.string.app_permission_photo_title)
            val description = getString(
                tools.screenshot.R.string.app_permission_photo_desc,
                getString(com.tools.pay.R.string.app_name)
            )
            permissionDialog = AiPermissionDecDialog.create(title, description)
            // Explain the request while the system permission prompt is pending
            AppExecutor.post {
                // Checked when the posted block runs, so a request answered before then shows no
                // dialog.
                if (permissionRequested) {
                    permissionDialog?.showIfNotShowing(supportFragmentManager)
                }
            }
        } else {
            // Permission already held: hide the prompt and load straight away.
            viewBinding.permissionGroup.visibility = View.GONE
            viewModel.loadFolders(this)
            loadingDialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including returns from the crop page and from settings.
        resumeCallback?.invoke()
        if (pendingPermissionCheck) {
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            // If access is still denied, the flag is cleared anyway and the prompt stays; the user
            // must press the button again.
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                viewBinding.permissionGroup.visibility = View.GONE
                viewModel.loadFolders(this)
                loadingDialog.show()
            }
            pendingPermissionCheck = false
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Backs the folder popup; selectedFolder marks the current entry with a check icon, compared
     * by equality.
     */
    private class FolderFilterAdapter : BaseAdapter() {

        val filterInfos: ArrayList<PickerFolder> by lazy {
            ArrayList()
        }

        var selectedFolder: PickerFolder? = null

        override fun getCount(): Int = filterInfos.size

        override fun getItem(position: Int): Any = filterInfos[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            //复用view
            var view = convertView
            //view保持的上下文
            val viewHolder: ViewHolder
            if (view == null) {
                //加载布局
                val binding = ItemFolderBinding.inflate(LayoutInflater.from(parent?.context), null, false)
                view = binding.root
                viewHolder = ViewHolder(binding)
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }
            //取布局控件绑定数据(一般都是data数据)
            val pickerFolder = filterInfos[position]
            viewHolder.viewBinding.folderNameText.text = pickerFolder.folderName
            viewHolder.viewBinding.selectedIcon.visibility =
                if (pickerFolder != selectedFolder) View.INVISIBLE else View.VISIBLE
            return view!!
        }

        inner class ViewHolder(val viewBinding: ItemFolderBinding)

    }

    /**
     * Holds the grid's items; the activity replaces dataList and calls notifyDataSetChanged when
     * the view model publishes a list.
     */
    private inner class MediaPickerAdapter(private val onItemClick: ((Int, MediaItem) -> Unit)?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val dataList: ArrayList<MediaItem> by lazy {
            ArrayList()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemMediaBinding.inflate(LayoutInflater.from(parent.context), null, false)
            val mediaItemViewHolder = MediaItemViewHolder(binding)
            // The position is read when the click happens, not when the holder is created, because
            // a recycled holder is rebound to other positions.
            binding.root.setOnClickListener {
                onItemClick?.invoke(
                    mediaItemViewHolder.layoutPosition,
                    dataList[mediaItemViewHolder.layoutPosition]
                )
            }
            return mediaItemViewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val mediaItemViewHolder = holder as MediaItemViewHolder
            val pickerInfo = dataList[position]
            with(mediaItemViewHolder.viewBinding) {
                // Loads the item's Uri straight into the cell; centerInside scales it down to fit
                // without cropping.
                Glide.with(this.mediaImage).asDrawable().load(pickerInfo.uri)
                    .centerInside()
                    .into(this.mediaImage)
            }
        }

        override fun getItemCount(): Int = dataList.size

    }

    private class MediaItemViewHolder(val viewBinding: ItemMediaBinding) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Adds gaps between grid cells and a gap of spacing under every row.
     */
    private inner class GridSpacingDecoration(private val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The layout position gives the column, so the offsets follow the cell's place in the
            // grid.
            val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            parent.adapter?.itemCount
            val layoutManager = parent.layoutManager
            val spanCount = if (layoutManager is GridLayoutManager) layoutManager.spanCount else 1
            // Share the spacing between columns so every cell gets the same width
            val column = itemPosition % spanCount
            // Each cell gives up cellSpacing pixels in total, split between left and right. Example:
            // with 3 columns and spacing 9, cellSpacing = 6. Column 0 gets 0/6, column 1 gets 3/3
            // and column 2 gets 6/0. Every gap is 9 and every cell loses 6.
            val cellSpacing = (spanCount - 1) * spacing / spanCount
            val spacingBefore = spacing * column
            // The left inset is spacing times column minus cellSpacing times column, and the right
            // inset is whatever remains of cellSpacing.
            outRect.set(spacingBefore - cellSpacing * column, 0, cellSpacing - (spacingBefore - cellSpacing * column), spacing)
        }
    }
}
