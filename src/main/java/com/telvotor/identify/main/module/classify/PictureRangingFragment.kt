/*
 * Hosts the height-measurement camera screen: it shows a camera preview, keeps the latest
 * orientation-sensor reading while resumed, and hands each capture to CaptureResultHandler, which
 * reads that reading and the shot and angle fields kept here. The isLanding flag chooses between a
 * two-shot and a three-shot sequence, and switching modes restyles the screen and restarts the
 * sequence through refreshUi. When camera permission is missing, the view setup requests it and
 * shows an explanation dialog alongside. The request's result closes that dialog and updates the
 * permission overlay. buildHighlightText colours the annotated parts of the guide strings.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.base.subscribe.helper.ClickRouter
import com.telvotor.identify.App
import com.telvotor.identify.base.report.report
import com.telvotor.identify.camera.CameraManager
import com.telvotor.identify.camera.CameraPermissions
import com.telvotor.identify.main.dialog.AiPermissionDecDialog
import com.tools.pay.R
import config.IdentifyConfig
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager
import databinding.FragmentPictureRangingBinding
import app.report.ReportData
import app.util.AppExecutor
import javax.inject.Inject

@AndroidEntryPoint
class PictureRangingFragment : Hilt_PictureRangingFragment(), SensorEventListener {

    /**
     * Set in onCreateView; CaptureResultHandler and ShowOverlayDelayAction also reach the views
     * through it, so they may only run after the view has been created.
     */
    lateinit var binding: FragmentPictureRangingBinding
    internal var cameraManager: CameraManager? = null
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Position in the current shot sequence; CaptureResultHandler advances it and sets it back to
     * 0 when a sequence finishes, and refreshUi sets it to 0 on every mode change.
     */
    var shotCount = 0
    /**
     * Absolute pitch values in degrees, one per shot, passed to the result screen; in landing mode
     * secondAngle is a copy of firstAngle.
     */
    var firstAngle = 0f
    var secondAngle = 0f
    var thirdAngle = 0f
    /**
     * Replaced on every sensor callback while resumed; it stays null until the first reading, and
     * in that case the recorded angles are 0.
     */
    var lastSensorEvent: SensorEvent? = null
    /**
     * True selects the two-shot landing sequence and false the three-shot one; the screen starts
     * in landing mode.
     */
    var isLanding = true
    /**
     * Kept so that the permission result callback can dismiss the explanation dialog.
     */
    internal var permissionDialog: AiPermissionDecDialog? = null

    @Inject
    lateinit var identifyConfig: IdentifyConfig

    internal var permissionRequested = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPictureRangingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The orientation sensor may be absent, in which case sensor stays null.
        sensorManager = App.getApp().getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // The camera is only set up when the fragment is attached; the manager observes the view
        // lifecycle rather than the fragment's own lifecycle.
        cameraManager = context?.let {
            CameraManager(it as ViewComponentManager.FragmentContextWrapper, binding.aiPreview)
        }
        cameraManager?.let { viewLifecycleOwner.lifecycle.addObserver(it) }

        // An empty listener makes the permission overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        binding.permissionLayout.setOnClickListener { }

        binding.hintView.setOnClickListener(ClickRouter(this, 2))

        refreshUi()

        with(binding.toolBar) {
            applyStatusBarHeight()
            setBackBtnImage(R.drawable.ic_back_grey)
            setTitleColor(resources.getColor(R.color.white))
            setStatusBarColor(resources.getColor(R.color.record_dec))
            setBackListener {
                try {
                    requireActivity().finish()
                } catch (e: Exception) {
                }
            }
            setTitle(R.string.height_measurement)
        }

        // refreshUi runs only on an actual mode change, so tapping the tab that is already
        // selected does not discard shots already taken.
        binding.landingTab.setOnClickListener {
            if (!this.isLanding) {
                this.isLanding = true
                this.refreshUi()
            }
        }

        binding.noLandingTab.setOnClickListener {
            if (this.isLanding) {
                this.isLanding = false
                this.refreshUi()
            }
        }

        binding.heightText.text =
            getString(R.string.your_height_cm, identifyConfig.userHeight().toString())

        binding.heightButton.setOnClickListener {
            onHeightClick(it)
        }

        binding.btnCapture.setOnClickListener {
            // Each tap builds fresh callbacks: one posts the overlay after a short delay, the
            // other advances the shot sequence with the capture result.
            cameraManager?.takePicture(ShowOverlayDelayAction(this), CaptureResultHandler(this))
        }

        val bundle =
            NavHostFragment.findNavController(this).graph.arguments["bundle"]?.defaultValue as? Bundle
        bundle?.getInt("menu")

        binding.appNameView.text = getString(
            R.string.please_allow_media_player_to_access_the_device_camera_s,
            getString(R.string.app_name)
        )

        // Without camera permission, the system request is launched and an explanation dialog is
        // shown at the same time; permissionRequested records that this has happened.
        if (!CameraPermissions.hasCameraPermission(view.context)) {
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                // as PermissionResultCallback does: a pending show is cancelled, a shown dialog closed
                AppExecutor.handler.removeCallbacksAndMessages("token_show_ai_permission_dec_dialog")
                if (permissionDialog?.isShowing() == true) permissionDialog?.dismissAllowingStateLoss()
                // Whatever the user answered, the guide flag is stored as false, which makes later
                // resumes recheck the overlay, and the overlay is then shown or hidden according
                // to the current permission.
                identifyConfig.saveBoolean(identifyConfig.guideKey, false)
                updateGuideVisibility()
            }.launch(Manifest.permission.CAMERA)
            permissionRequested = true
            val title = getString(R.string.scanning_of_new_objects)
            val description = getString(
                R.string.please_allow_media_player_to_access_the_device_camera_s,
                getString(R.string.app_name)
            )
            val bundle = Bundle()
            bundle.putInt("iconRes", R.drawable.ping_biao)
            bundle.putString("nameRes", title)
            bundle.putString("decRes", description)
            val dialog = AiPermissionDecDialog()
            dialog.arguments = bundle
            permissionDialog = dialog
            AppExecutor.execute {
                permissionDialog?.show(childFragmentManager, null)
            }
        }
    }

    private fun onHeightClick(it: View) {
        // A height can only be set once the camera is permitted; a picked height updates the label
        // and is reported, and the click itself is reported on every permitted tap.
        if (!CameraPermissions.hasCameraPermission(it.context)) return
        HeightSetDialog(requireContext()).apply {
            onHeightSelected = { height ->
                binding.heightText.text = getString(R.string.your_height_cm, height.toString())
                ReportData("event", "save_user_height").report("other")
            }
        }.show()
        ReportData("btn", "user_height_btn_ck").report("click")
    }

    override fun onResume() {
        super.onResume()
        ReportData("page", "range_page").report("show")
        if (isLanding) {
            ReportData("page", "range_landing_page").report("show")
        } else {
            ReportData("page", "range_no_landing_page").report("show")
        }
        // Readings are only collected while resumed; after onPause unregisters, lastSensorEvent
        // keeps the last reading from before the pause.
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        // The flag defaults to true and only the permission result sets it to false, so a resume
        // rechecks the overlay only after a request has returned, for example when coming back
        // after granting access in the system settings.
        if (!identifyConfig.prefs().getBoolean(identifyConfig.guideKey, true)) {
            updateGuideVisibility()
        }
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        lastSensorEvent = event
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * The overlay is visible exactly when camera permission is missing; when the fragment is
     * detached, nothing changes.
     */
    internal fun updateGuideVisibility() {
        context?.let {
            if (!CameraPermissions.hasCameraPermission(it)) {
                binding.permissionLayout.visibility = View.VISIBLE
            } else {
                binding.permissionLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Restyles the tabs, the capture image and the guide text for the current mode, whose shot
     * sequence starts again from the first shot.
     */
    internal fun refreshUi() {
        shotCount = 0
        binding.landingTab.setBackgroundResource(if (isLanding) R.drawable.tab_bg_selected else R.color.white)
        binding.noLandingTab.setBackgroundResource(if (isLanding) R.color.white else R.drawable.tab_bg_selected)
        binding.landingTab.setTextColor(resources.getColor(if (isLanding) R.color.white else R.color.white60))
        binding.noLandingTab.setTextColor(resources.getColor(if (isLanding) R.color.white60 else R.color.white))
        binding.imgCapture.setImageResource(if (isLanding) R.drawable.bt_del else R.drawable.bt_del2)
        binding.guideText.text = buildHighlightText(
            requireContext(),
            textRes = if (isLanding) R.string.please_take_picture else R.string.hold_phone_and_built_picture,
            colorRes = if (isLanding) R.color.guide else R.color.no_guide
        )
    }

    companion object {
        /**
         * TAG is the simple name of the empty Tags class, that is "Tags".
         */
        val TAG: String = Tags::class.java.simpleName

        @JvmStatic
        fun buildHighlightText(
            context: Context,
            @StringRes textRes: Int,
            @ColorRes colorRes: Int
        ): SpannableString {
            // Only annotations whose key is type are coloured, whatever their value. For example,
            // with "Aim at the <annotation type="x">feet</annotation>", only "feet" takes the
            // colour.
            val text = context.getText(textRes) as SpannedString
            val annotations = text.getSpans(
                0, (text as CharSequence).length,
                Annotation::class.java
            )
            val spannableStr = SpannableString(text)
            val color = ContextCompat.getColor(context, colorRes)
            annotations.forEach {
                if (it.key == "type") {
                    // Start and end come from the original text, which holds the same characters
                    // as the copy, so the ranges line up.
                    spannableStr.setSpan(
                        ForegroundColorSpan(color),
                        text.getSpanStart(it),
                        text.getSpanEnd(it),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return spannableStr
        }
    }

    class Tags
}
