/*
 * Loads device media through a LoaderManager loader and groups it into folders for a picker
 * screen. loadFolders starts the load, and its callback does the rest in order. It refills
 * allPickerData, rebuilds pickerDataMap keyed by PickerFolder, sorts the folders and puts a
 * synthetic "all" folder first. It then publishes that list through pickerFolderListData.
 * selectFolder pushes the chosen folder's items into pickerListData, so it has data to return only
 * after a load has finished.
 */
package com.widget.storin.picker.vm

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.loader.app.LoaderManager
import com.telvotor.identify.App
import com.telvotor.identify.R
import com.widget.storin.picker.data.PickerFolder
import d6.MediaLoaderCallbacks
import d6.MediaLoaderFactory
import d6.MediaResultCallback
import dagger.hilt.android.lifecycle.HiltViewModel
import app.media.MediaStoreImageLoader
import f6.FolderComparator
import media.MediaItem
import java.util.ArrayList
import javax.inject.Inject

@HiltViewModel
class MediaPickerViewModel @Inject constructor(

) : ViewModel() {
    // 所有的文件
    @JvmField
    val allPickerData: Lazy<ArrayList<MediaItem>> = lazy { arrayListOf() }

    /**
     * Maps each folder to its items; folderFileCount is changed after the key is inserted, which
     * is harmless because hashing ignores the count.
     */
    @JvmField
    val pickerDataMap: Lazy<HashMap<PickerFolder, ArrayList<MediaItem>>> =
        lazy { hashMapOf() }

    @JvmField
    val pickerListData: Lazy<MutableLiveData<List<MediaItem>>> =
        lazy { MutableLiveData() }

    @JvmField
    val pickerFolderListData: Lazy<MutableLiveData<List<PickerFolder>>> =
        lazy { MutableLiveData() }

    /**
     * The same list instance is cleared, refilled and posted again on every load.
     */
    @JvmField
    val pickerFolders: ArrayList<PickerFolder> = arrayListOf()

    fun loadFolders(activity: FragmentActivity) {
        // 创建相册加载对象
        val mediaResultCallback = object : MediaResultCallback {
            // Previous contents are cleared first, so a repeated callback replaces the data
            // instead of appending to it.
            override fun onMediaLoaded(mediaFiles: ArrayList<MediaItem>?) {
                // 加载完成设置相册数据
                val files = mediaFiles ?: emptyList<MediaItem>()
                getAllPickerData().clear()
                getAllPickerData().addAll(files)
                pickerFolders.clear()
                pickerDataMap.value.clear()
                getAllPickerData().forEach {
                    // 按相册名查找已有的相册
                    val folderName = it.folderName
                    // Linear search by folder name only: the first item seen in a folder creates
                    // the key with its own path and uri, and later items with the same name reuse
                    // that key.
                    val key =
                        pickerDataMap.value.keys.find { key -> TextUtils.equals(key.folderName, folderName) }
                    // 创建一个相册加入集合
                    val folder = key ?: PickerFolder(
                        it.path, it.uri,
                        it.folderName,
                        1, 1
                    )
                    // 从集合中取出文件集合（图片、视频）
                    val mediaFileList = pickerDataMap.value[folder] ?: arrayListOf()
                    // 添加文件
                    mediaFileList.add(it)
                    // Keeps the count in step with the list; for example, after the third item of
                    // a folder the count is 3.
                    folder.folderFileCount = mediaFileList.size
                    // 添加到集合
                    pickerDataMap.value[folder] = mediaFileList
                }
                // Map keys come out in hash order, so the sort that follows sets the display
                // order.
                pickerFolders.addAll(pickerDataMap.value.keys)
                pickerFolders.sortWith(FolderComparator())
                // 添加包含全部文件的相册作为第一个相册
                val recent = App.get().getString(R.string.pic_recent)
                // The "all" entry carries order 0 and the total item count; for example, 40 items
                // in 3 folders give 4 entries, the first with count 40.
                pickerFolders.add(
                    0,
                    PickerFolder("all", null, recent, getAllPickerData().size, 0)
                )

                // 设置相册数据
                pickerFolderListData.value.value = pickerFolders
            }
        }
        val bundle = Bundle()
        bundle.putInt("bundle_type", 1)
        val loaderCallbacks = MediaLoaderCallbacks(
            MediaStoreImageLoader(activity),
            MediaLoaderFactory(activity, mediaResultCallback)
        )
        // initLoader reuses an existing loader with id 1 instead of starting a second one.
        LoaderManager.getInstance(activity).initLoader(1, bundle, loaderCallbacks)
    }

    /**
     * Touching the lazy value creates the list on first use; the load callback mutates this same
     * shared instance.
     */
    fun getAllPickerData(): ArrayList<MediaItem> {
        return allPickerData.value
    }

    fun selectFolder(pickerFolder: PickerFolder) {
        // Recognises the synthetic first folder built in loadFolders by its path.
        if (TextUtils.equals(pickerFolder.path, "all")) {
            pickerListData.value.value = getAllPickerData()
        }else{
            // A folder missing from the map yields null, and that null is posted as the value.
            pickerListData.value.value = pickerDataMap.value[pickerFolder]
        }

    }

}
