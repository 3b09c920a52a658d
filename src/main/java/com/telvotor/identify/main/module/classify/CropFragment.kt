/*
 * Lets the user crop an incoming image, then shrinks and re-saves the crop before opening the
 * classify screen that matches the menu. onCreate reads the image path, URI, menu and source from
 * the arguments, and onCreateView loads that URI into the crop view with a cache file as the
 * destination. Pressing the crop button makes the crop view write a JPEG to that file. The
 * callback then decodes it on the IO dispatcher, rescales it through Glide to 1080 pixels wide and
 * overwrites the same file at quality 90. The outcome either picks a navigation target or shows a
 * toast, and the loading dialog is closed in both cases.
 */
package com.telvotor.identify.main.module.classify

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.telvotor.identify.R
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.exception.NavigationException
import com.telvotor.identify.picker.LoadingDialog
import com.tencent.bugly.crashreport.CrashReport
import dagger.hilt.android.AndroidEntryPoint
import databinding.CropFragmentBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.yalantis.ucrop.callback.BitmapCropCallback
import app.util.getImageSize
import app.util.CacheDirUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@AndroidEntryPoint
class CropFragment : Hilt_CropFragment() {

    companion object {
        const val NONE = 0
    }

    lateinit var binding: CropFragmentBinding
    /**
     * Built on first show, so requireActivity only runs once the fragment is attached; touches
     * outside cannot close it while a crop is being saved.
     */
    private val loadingDialog by lazy {
        LoadingDialog(requireActivity()).apply {
            setCanceledOnTouchOutside(false)
        }
    }
    /**
     * Only checked for emptiness in onCreate; the crop view is fed from imageUri.
     */
    private var imagePath: String? = null
    private var imageUri: Uri? = null
    /**
     * Selects the navigation target after a crop and is appended to every report key, e.g.
     * qry_data_fl_3.
     */
    var menu = 0
    var photoFrom: String = "photo"
    /**
     * Holds the decoded crop and then the rescaled one; replaced on every crop.
     */
    var bitmap: Bitmap? = null

    /**
     * Stays null when there is no context at view creation, which makes every crop attempt end
     * with the NullPath error.
     */
    var croppedPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults, so imagePath stays null and the check
        // below finishes the activity.
        arguments?.let { data ->
            imagePath = data.getString("image_path")
            // API 33 and above use the typed getParcelable overload; older versions fall back to
            // the untyped one.
            imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelable("image_uri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelable("image_uri")
            }
            menu = data.getInt("menu")
            photoFrom = data.getString("photo_from", "photo")
        }
        // Uri.EMPTY is rejected the same as null, since it cannot be loaded into the crop view.
        if (TextUtils.isEmpty(imagePath) || imageUri == null || imageUri == Uri.EMPTY) {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CropFragmentBinding.inflate(inflater, null, false).apply {
            // The name has a resolution of one second, so two crops started within the same second
            // share a file and the later one overwrites it.
            val fileName = "Crop-" + (System.currentTimeMillis() / 1000)
            val destFile = context?.let {
                File(CacheDirUtil.getCacheFolder(it, "crop"), "$fileName.tmp")
            }
            if (destFile != null) {
                croppedPath = destFile.absolutePath
            }
            // The crop view writes its result here, which is the same file as croppedPath that the
            // callback reads back and rewrites.
            val destUri = Uri.fromFile(destFile)
            val uCropView = cropView
            (activity as? ClassifyActivity)?.getToolbar()?.post {
                uCropView.cropImageView.setMaxBitmapSize(DisplayUtil.getScreenWidth(uCropView.context), DisplayUtil.getScreenWidth(uCropView.context))
            }
            // If either value is missing nothing is loaded, but the crop button is still wired.
            if (destFile != null && imageUri != null) {
                uCropView.cropImageView.setImageUri(imageUri!!, destUri)
            }
            cropButton.setOnClickListener {
                loadingDialog.show()
                // The first save uses quality 100. The file handed to the next screen is the one
                // re-encoded at 90 below.
                uCropView.cropImageView.cropAndSaveImage(
                    Bitmap.CompressFormat.JPEG, 100, object : BitmapCropCallback {
                        override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                            // Run the pixel check and save on a background thread, off the main thread
                            lifecycleScope.launch {
                                // Yields a pair of success flag and error code; the code is shown
                                // in the toast when the flag is false.
                                val result = withContext(Dispatchers.IO) {
                                    if (TextUtils.isEmpty(croppedPath)) {
                                        return@withContext false to "NullPath"
                                    } else {
                                        try {
                                            bitmap = BitmapFactory.decodeFile(croppedPath!!)
                                            //判断像素
                                            if (bitmap != null && bitmap?.allocationByteCount!! > 4096) {
                                                val imgSize = getImageSize(croppedPath!!)
                                                // Int.MIN_VALUE asks Glide for the original size
                                                val calculateSize = imgSize?.let { size ->
                                                    val scale = size.height / size.width.toFloat()
                                                    // The height keeps the aspect ratio, e.g. an 800 by
                                                    // 1200 crop gives scale 1.5 and a target of 1080 by
                                                    // 1620.
                                                    Size(1080, (scale * 1080f).toInt())
                                                } ?: Size(Int.MIN_VALUE, Int.MIN_VALUE)
                                                // future.get() blocks this IO thread until Glide has
                                                // loaded and resized the file.
                                                val future = Glide.with(this@CropFragment).asBitmap()
                                                    .load(croppedPath)
                                                    .submit(calculateSize.width, calculateSize.height)
                                                bitmap = future.get()
                                                val file = File(croppedPath)
                                                val savedPath = if (bitmap != null) {
                                                    // The old file is removed before writing, so a
                                                    // failed write leaves no stale crop behind.
                                                    if (file.exists()) {
                                                        file.delete()
                                                    }
                                                    var output: FileOutputStream? = null
                                                    try {
                                                        output = FileOutputStream(file)
                                                        // A false result from compress yields a null path,
                                                        // which is reported below as CropSaveFailure.
                                                        val isSuccess = bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, output) == true
                                                        output.flush()
                                                        if (isSuccess) file.absolutePath else null
                                                    } catch (e: IOException) {
                                                        file.delete()
                                                        null
                                                    } finally {
                                                        try {
                                                            output?.close()
                                                        } catch (ignore: Exception) {

                                                        }
                                                    }
                                                } else {
                                                    file.delete()
                                                    null
                                                }
                                                if (savedPath == null) {
                                                    ReporterHelper.d(
                                                        "fail",
                                                        "qry_data_fl_${menu}",
                                                        "saveCropFail"
                                                    )
                                                    return@withContext false to "CropSaveFailure"
                                                }
                                            }
                                            // Reached both after a successful re-save and when the
                                            // small-bitmap branch was skipped.
                                            true to null
                                        } catch (e: Exception) {
                                            ReporterHelper.d(
                                                "fail",
                                                "qry_data_fl_${menu}",
                                                e.message ?: "cropException"
                                            )
                                            // Decode, Glide and file errors all collapse into the
                                            // single CropException code, with the message only in
                                            // the report.
                                            false to "CropException"
                                        }
                                    }
                                }
                                // lifecycleScope resumes on the main thread here, so navigation
                                // and the toast run on the UI thread.
                                if (result.first) {
                                    try {
                                        // Menu 0 opens object classification and menus 2 to 5 open
                                        // common classification; 1, values above 5 and negatives
                                        // go to multi classification.
                                        when (menu) {
                                            0 -> findNavController().navigate(
                                                CropFragmentDirections.actionCropToObjectClassify(
                                                    menu = menu,
                                                    savedPath = croppedPath ?: "",
                                                    resultUri = resultUri,
                                                    photoFrom = photoFrom
                                                )
                                            )
                                            2, 3, 4, 5 -> findNavController().navigate(
                                                CropFragmentDirections.actionCropToCommonClassify(
                                                    menu = menu,
                                                    savedPath = croppedPath ?: "",
                                                    resultUri = resultUri,
                                                    photoFrom = photoFrom
                                                )
                                            )
                                            else -> findNavController().navigate(
                                                CropFragmentDirections.actionCropToMultiClassify(
                                                    menu = menu,
                                                    savedPath = croppedPath ?: "",
                                                    resultUri = resultUri,
                                                    photoFrom = photoFrom
                                                )
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // A failed navigation is reported and sent to the crash
                                        // reporter, but shows no toast; the user stays on the crop
                                        // screen.
                                        ReporterHelper.d(
                                            "fail",
                                            "qry_data_fl_${menu}",
                                            "nav_fail"
                                        )
                                        CrashReport.postCatchedException(NavigationException("nav_to_classify_${menu}", e))
                                    }
                                } else {
                                    // Embeds the error code, such as NullPath or CropException,
                                    // into the crop_error string.
                                    Toast.makeText(requireContext(), getString(R.string.crop_error, result.second), Toast.LENGTH_SHORT).show()
                                }
                                // Runs after both the success and the failure branch, so the
                                // dialog closes however the crop ended.
                                loadingDialog.dismiss()
                            }
                        }

                        // Called when the crop view itself cannot produce the file; the re-save
                        // step never runs, so the file is left untouched.
                        override fun onCropFailure(t: Throwable) {
                            ReporterHelper.d(
                                "fail",
                                "qry_data_fl_${menu}",
                                t.message ?: "cropFailure"
                            )
                            Toast.makeText(requireContext(), getString(R.string.crop_error, "CropFailure"), Toast.LENGTH_SHORT).show()
                            loadingDialog.dismiss()
                        }
                    }
                )
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first display, with the menu as its value.
        ReporterHelper.d("show", "sw_crop", menu.toString())
    }
}
