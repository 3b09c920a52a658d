/*
 * Runs the camera-capture screen. onCreateView binds the required views or throws. onViewCreated
 * creates a CameraManager tied to the view lifecycle, wires the buttons and reads the menu index.
 * Without camera permission it also launches the permission request together with an explanation
 * dialog. EffectCropCallback and the album path both end in navigateToCrop, which passes menu,
 * path, uri and a source label to the crop destination. The album path spans two calls:
 * openPicker's selection callback sets pendingAlbumPick and selectedMedia, and the next onResume
 * consumes them once. menu selects the report labels through sourceName or the matching branches
 * in onResume, while updateFlashIcon sets the flash button's image and tint.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.base.subscribe.module.product.ActionClickListener
import com.base.subscribe.module.product.DispatchClickListener
import com.base.subscribe.module.product.ProductMultiClickListener
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.camera.CameraManager
import com.telvotor.identify.camera.CameraPermissions
import com.telvotor.identify.main.MainActivity
import com.telvotor.identify.main.dialog.AiPermissionDecDialog
import com.telvotor.identify.main.exception.NavigationException
import com.telvotor.identify.picker.MediaPicker
import com.telvotor.identify.picker.MediaPickerActivity
import com.tencent.bugly.crashreport.CrashReport
import com.tools.pay.R
import config.IdentifyConfig
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager
import databinding.FragmentPictureTakeBinding
import media.MediaItem
import app.util.AppExecutor
import javax.inject.Inject

@AndroidEntryPoint
class PictureTakeFragment : Hilt_PictureTakeFragment() {
    /**
     * Assigned only in onCreateView; any access before the view is created throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentPictureTakeBinding
    internal var cameraManager: CameraManager? = null
    /**
     * Index from 0 to 5 that selects report labels and is passed to the crop screen; it stays 0
     * unless the nav-graph bundle sets it in onViewCreated.
     */
    internal var menu: Int = 0
    /**
     * Set together with selectedMedia by the picker's selection callback in openPicker, and
     * cleared by onResume after it navigates to crop.
     */
    internal var pendingAlbumPick: Boolean = false
    internal var selectedMedia: MediaItem? = null
    internal var permissionRequested = false
    internal var permissionDialog: AiPermissionDecDialog? = null

    @Inject
    lateinit var identifyConfig: IdentifyConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment framework attaches the returned root to the
        // container itself.
        val view = inflater.inflate(R.layout.ai_fragment_picture_take, null, false)
        // Bind the required child views; the id of the first missing one is reported
        var id = R.id.ai_camera_permission
        // Each failed lookup leaves the labeled block early, so control reaches the throw below
        // with id still naming that view; only a complete set of views returns root.
        run bind@{
            val permissionTip = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.ai_cancel
            // ai_cancel, ai_container and ai_title are checked only for presence and are not
            // stored in the binding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.ai_confirm
            val permissionButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.ai_container
            ViewBindings.findChildViewById<CardView>(view, id) ?: return@bind
            id = R.id.ai_desc
            val titleText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.ai_preview
            val aiPreview = ViewBindings.findChildViewById<PreviewView>(view, id) ?: return@bind
            id = R.id.ai_select_photo
            val multiButton = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.ai_switch_camera
            val rotateButton = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.ai_switch_flash
            val flashButton = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.ai_take_photo
            val takeButton = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.ai_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            // The layout root must be a ConstraintLayout; any other root type fails this cast with
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = FragmentPictureTakeBinding(
                root, permissionTip, permissionButton, titleText, aiPreview,
                multiButton, rotateButton, flashButton, takeButton
            )
            return root
        }
        // For example, if ai_desc is absent, id still holds R.id.ai_desc and the message ends with
        // its resource name.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    override fun onResume() {
        super.onResume()
        // Report page show based on menu
        when (menu) {
            DEFAULT_INDEX -> ReporterHelper.c("identify_pe_sw")
            1 -> ReporterHelper.c("numeracy_pe_sw")
            // Menus 2 to 5 use the same labels as sourceName; any other index, such as 6 or -1, is
            // reported as unknown.
            2 -> ReporterHelper.d("show", "classify_page_show", "fruit")
            3 -> ReporterHelper.d("show", "classify_page_show", "animal")
            4 -> ReporterHelper.d("show", "classify_page_show", "plant")
            5 -> ReporterHelper.d("show", "classify_page_show", "dishes")
            else -> ReporterHelper.d("show", "classify_page_show", "unknown")
        }

        // Update permission hint visibility when returning to this screen
        if (!identifyConfig.preferences().getBoolean(identifyConfig.firstRunKey, true)) {
            // Skipped while the first-run flag is true or missing, since getBoolean defaults to
            // true; in that case the tip keeps whatever visibility it already has.
            updatePermissionHint()
        }
        // Navigate to crop when returning from album selection
        if (pendingAlbumPick) {
            // A null selectedMedia still navigates, passing an empty path and Uri.EMPTY.
            val path = selectedMedia?.path ?: ""
            val uri = selectedMedia?.uri ?: Uri.EMPTY
            navigateToCrop(uri, path, "album")
            // Cleared after navigating so that a later resume does not open crop again;
            // navigateToCrop catches its own failures, so this line always runs.
            pendingAlbumPick = false
        }
    }

    override fun onStop() {
        // Reset the flash icon when stopping the page
        updateFlashIcon(false, true)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize CameraManager and tie it to the view lifecycle
        cameraManager = context?.let { ctx ->
            CameraManager(ctx as ViewComponentManager.FragmentContextWrapper, binding.aiPreview)
        }
        // A null context leaves cameraManager null, so observer registration, the bound callback
        // and toggleCamera all skip the camera. The context cast above throws for anything but a
        // FragmentContextWrapper. The observer follows the view lifecycle, not the fragment's.
        cameraManager?.let { viewLifecycleOwner.lifecycle.addObserver(it) }
        // The flash button shows the torch's state of each camera bound
        cameraManager?.onCameraBound = FlashStateCallback(this)

        // Set up click listeners
        binding.permissionTip.setOnClickListener(PictureTakeClickListener())
        binding.permissionButton.setOnClickListener(ActionClickListener(1, this))
        binding.takeButton.setOnClickListener(PictureTakeEffectClickListener(this))
        binding.rotateButton.setOnClickListener(DispatchClickListener(1, this))
        binding.flashButton.setOnClickListener(FragmentClickListener(this, 0))
        binding.multiButton.setOnClickListener(ProductMultiClickListener(2, this))

        // Reads the default value of the graph's "bundle" argument, not this fragment's arguments.
        // Without it menu stays 0, and a bundle lacking "menu" also yields 0 from getInt, which is
        // DEFAULT_INDEX.
        val bundle = NavHostFragment.findNavController(this).graph.arguments["bundle"]?.defaultValue as? Bundle
        if (bundle != null) {
            menu = bundle.getInt("menu")
        }
        binding.titleText.text = getString(R.string.top_take_text, getString(R.string.app_name))

        // Request the camera permission and show the explanation dialog
        if (!CameraPermissions.hasCameraPermission(view.context)) {
            // Registered in onViewCreated, before the fragment reaches STARTED as the result API
            // requires, and launched at once; the outcome goes to CameraResultCallback.
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                CameraResultCallback(this)
            ).launch(Manifest.permission.CAMERA)
            permissionRequested = true
            val title = getString(R.string.top_dec_text)
            // Same formatted text as titleText above.
            val dec = getString(R.string.top_take_text, getString(R.string.app_name))
            // nameRes and decRes carry already formatted strings, while iconRes carries a drawable
            // id.
            val args = Bundle().apply {
                putInt("iconRes", R.drawable.ic_explain_camera)
                putString("nameRes", title)
                putString("decRes", dec)
            }
            val dialog = AiPermissionDecDialog().apply { arguments = args }
            permissionDialog = dialog
            // permissionDialog is read when the task runs, so a field that is null at that moment
            // shows nothing.
            AppExecutor.execute { permissionDialog?.showIfNotShowing(childFragmentManager) }
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
    }

    companion object {
        internal const val DEFAULT_INDEX = 0

        /**
         * Sets the shared MediaPicker defaults for exactly one item without crop, then starts
         * MediaPickerActivity with a PickerParam built from those same values. Both callbacks are
         * copied onto MediaPickerActivity's static fields and keep a reference to this fragment.
         */
        @JvmStatic
        fun openPicker(fragment: PictureTakeFragment, view: View) {
            ReporterHelper.d("click", "ck_image_from", sourceName(fragment.menu))
            val context = view.context
            //选择类型
            MediaPicker.defaultDataType = -1
            //最少多少张
            MediaPicker.defaultMinCount = 1
            //最多多少张
            MediaPicker.defaultMaxCount = 1
            //是否单选
            MediaPicker.defaultSingleSelect = true
            //文件回调
            MediaPicker.selectionCallback = null

            MediaPicker.defaultCropPagerCls = MainActivity::class.java

            MediaPicker.defaultCropResultReturn = false

            MediaPicker.defaultNeedCrop = false

            // Only records the item and sets the flag; navigation happens in the fragment's next
            // onResume.
            MediaPicker.selectionCallback = { _, item, _ ->
                fragment.pendingAlbumPick = true
                fragment.selectedMedia = item
                ReporterHelper.d("other", "ima_select", sourceName(fragment.menu))
                false
            }

            MediaPicker.dismissCallback = {
                ReporterHelper.d("show", "sw_image", sourceName(fragment.menu))
            }

            MediaPickerActivity.selectionCallback = MediaPicker.selectionCallback
            MediaPickerActivity.resumeCallback = MediaPicker.dismissCallback

            val activityLauncher = Intent(context, MediaPickerActivity::class.java)
            activityLauncher.putExtra(
                "extra_picker_param",
                MediaPicker.PickerParam(
                    MediaPicker.defaultDataType,
                    MediaPicker.defaultMinCount,
                    MediaPicker.defaultMaxCount,
                    MediaPicker.defaultNeedCrop,
                    MediaPicker.defaultCropResultReturn,
                    MediaPicker.defaultSingleSelect,
                    false,
                    MediaPicker.defaultCropPagerCls
                )
            )

            context.startActivity(activityLauncher)

        }

        /**
         * Reports the click even when cameraManager is null, in which case nothing else happens.
         */
        @JvmStatic
        fun toggleCamera(fragment: PictureTakeFragment) {
            ReporterHelper.d("click", "ck_rotate", sourceName(fragment.menu))

            // Toggle lens facing and restart the camera
            fragment.cameraManager?.let { cm ->
                val onCameraSwitched: (Boolean, Boolean) -> Unit = { _, hasFlash ->
                    fragment.updateFlashIcon(fragment.cameraManager?.isCameraReady ?: false, hasFlash)
                }
                // For example, LENS_FACING_BACK becomes FRONT and FRONT becomes BACK; any other
                // value also becomes FRONT.
                cm.lensFacing = if (cm.lensFacing == CameraSelector.LENS_FACING_FRONT)
                    CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
                cm.startCamera()
                val isFrontCamera = cm.lensFacing == CameraSelector.LENS_FACING_FRONT
                val hasFlashUnit = cm.camera?.cameraInfo?.hasFlashUnit() == true
                // onCameraSwitched ignores isFrontCamera. The icon uses isCameraReady read at this
                // moment and hasFlashUnit, which is false when camera is null.
                onCameraSwitched(isFrontCamera, hasFlashUnit)
            }
        }

        /**
         * Maps menu to its report label; values outside 0 to 5 give "unknown".
         */
        @JvmStatic
        fun sourceName(menu: Int): String {
            return when (menu) {
                DEFAULT_INDEX -> "identify"
                1 -> "numeracy"
                2 -> "fruit"
                3 -> "animal"
                4 -> "plant"
                5 -> "dishes"
                else -> "unknown"
            }
        }
    }

    // Helper to navigate to crop screen
    internal fun navigateToCrop(uri: Uri, imagePath: String, photoFrom: String) {
        // Any exception from navigation is wrapped, posted to CrashReport and swallowed, so
        // callers such as onResume carry on. An example is an action missing from the current
        // destination.
        try {
            // The generated action takes menu, path, uri and source in this order.
            findNavController().navigate(
                ActionPictureTakeToCrop(menu, imagePath, uri, photoFrom)
            )
        } catch (ex: Exception) {
            CrashReport.postCatchedException(NavigationException("nav_to_crop", ex))
        }
    }

    /**
     * Shows the tip without camera permission and hides it once granted; when the fragment has no
     * context, visibility is left unchanged.
     */
    internal fun updatePermissionHint() {
        // Show permission tip when missing camera permission
        context?.let { ctx ->
            val granted = CameraPermissions.hasCameraPermission(ctx)
            if (!granted) {
                binding.permissionTip.visibility = View.VISIBLE
            } else {
                binding.permissionTip.visibility = View.GONE
            }
        }
    }

    /**
     * There are three outcomes. Flash unit and ready gives white flash-on; flash unit but not
     * ready gives white flash-off; no flash unit gives gray flash-off whatever isCameraReady says.
     */
    internal fun updateFlashIcon(isCameraReady: Boolean, hasFlash: Boolean) {
        if (hasFlash) {
            binding.flashButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
            if (isCameraReady) {
                binding.flashButton.setImageResource(R.drawable.ic_flash_on)
            } else {
                binding.flashButton.setImageResource(R.drawable.ic_flash_off)
            }
        } else {
            binding.flashButton.setImageResource(R.drawable.ic_flash_off)
            // The white tint set in the other branch restores the color when a camera with a flash
            // unit is bound again.
            binding.flashButton.imageTintList =
                ColorStateList.valueOf(0xFF6A6A6A.toInt())
        }
    }
}
