/*
 * Shows a camera preview with a toggle between a landing and a non-landing mode, the stored person
 * height with a link to change it, and a camera-permission prompt. onViewCreated wires everything
 * once the view exists: it looks up the orientation sensor, builds a CameraManager tied to the
 * view lifecycle, attaches the click handlers and asks for the camera permission if it is missing.
 * The landing flag is shared state: the two toggle buttons set it, updateLandingViews restyles
 * from it, and onResume reports it to analytics. The sensor listener is registered in onResume and
 * removed in onPause.
 */
package com.telvotor.identify.main.ui

import analytics.Analytics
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
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.telvotor.identify.App
import com.telvotor.identify.camera.CameraManager
import com.velladex.photoidentifymaster.R
import com.velladex.photoidentifymaster.databinding.AiFragmentPictureRangeBinding
import config.IdentifyConfig
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager
import util.hasCameraPermission
import javax.inject.Inject

@AndroidEntryPoint
class PictureRangingFragment : Fragment(), SensorEventListener {
    /**
     * Set in onViewCreated from the "menu" key of the graph's default "bundle" argument, and is 0
     * (DEFAULT_VALUE) when that bundle or key is absent.
     */
    private var rangeMode: Int = DEFAULT_VALUE
    private var offsetX: Float = 0.0f
    private var offsetY: Float = 0.0f
    private var offsetZ: Float = 0.0f
    private lateinit var binding: AiFragmentPictureRangeBinding
    private var cameraManager: CameraManager? = null
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Holds only the latest reading, because each onSensorChanged call replaces it; it stays null
     * until the first event arrives.
     */
    private var sensorEvent: SensorEvent? = null
    @Inject
    lateinit var identifyConfig  :IdentifyConfig
    /**
     * Starts true, so the first updateLandingViews call highlights the landing button and the
     * first onResume tracks range_landing_page.
     */
    private var landing:Boolean = true
    override fun onSensorChanged(event: SensorEvent) {
        // For the orientation sensor, values[0..2] are the three angle readings.
        sensorEvent = event
        "x ${event.values[0]}  y ${event.values[1]}  z ${event.values[2]}".log()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onPause() {
        super.onPause()
        // Readings stop while the fragment is in the background, and onResume registers the
        // listener again.
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Each resume sends the general page event plus one event naming the current mode, so
        // coming back from another screen counts again.
        Analytics.track("show", mapOf("page" to "range_page"))
        if (landing){
            Analytics.track("show", mapOf("page" to "range_landing_page"))
        }else{
            Analytics.track("show", mapOf("page" to "range_no_landing_page"))
        }
        sensorManager?.registerListener(
            this,
            sensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
        // A missing key counts as true, so the permission button is refreshed here only when false
        // is stored under permissionKey.
        if (!identifyConfig.preferences().getBoolean(identifyConfig.permissionKey,true)){
            updatePermissionView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This must run before onViewCreated, because every later binding access relies on this
        // lateinit field.
        binding = AiFragmentPictureRangeBinding.inflate(inflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses the application context, so the sensor manager does not depend on this fragment's
        // context.
        sensorManager =
            App.instance.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        sensor = sensorManager?.getDefaultSensor(
            Sensor.TYPE_ORIENTATION
        )
        // The cast expects Hilt's fragment context wrapper, which an @AndroidEntryPoint fragment
        // receives; the manager is null when the fragment has no context.
        cameraManager = context?.let {
            CameraManager(
                it as ViewComponentManager.FragmentContextWrapper,
                binding.aiPreview
            )
        }
        // Observing the view lifecycle ties the manager to the preview's lifetime rather than the
        // fragment's.
        cameraManager?.let { viewLifecycleOwner.lifecycle.addObserver(it) }

        binding.aiCameraPermission.setOnClickListener {
            PermissionUtils.startAppSetting(it.context)
        }
        binding.aiConfirm.setOnClickListener {
            // Confirming stores true under permissionKey, and then the button visibility is
            // computed again.
            identifyConfig.preferences().edit(){
                putBoolean(identifyConfig.permissionKey,true)
            }
            updatePermissionView()
        }
        // Applied here so the starting mode is shown before either toggle is tapped.
        updateLandingViews()
        binding.toolbar.apply {
            setup()
            setBackBtnImage(R.drawable.ai_back)
            setTitleColor(resources.getColor(R.color.colorWhite))
            setStatusBarColor(resources.getColor(R.color.color_33ffc31a))
            setBackListener {
                findNavController().navigateUp()
            }
            setTitle(R.string.ai_object_ranging)

        }
        binding.landThing.setOnClickListener {
            landing = true
            updateLandingViews()
        }
        binding.nonLanding.setOnClickListener {
            landing = false
            updateLandingViews()
        }
        // The height is read only when the view is created and is formatted through the ai_height
        // string.
        val heightUnit = identifyConfig.personHeight().toString()
        val personHeight = getString(R.string.ai_height, heightUnit)
        binding.personHeight.text = personHeight
        binding.height.setOnClickListener {
            val bundle = Bundle()
            val arg = BundleHolder(bundle)
            // Passes an empty Bundle wrapped in BundleHolder to the height-setting destination.
            findNavController().navigate(PictureRangingFragmentDirections.actionAiRangeToHeightSetting(arg))
        }
        binding.aiTakePhoto.setOnClickListener {
            cameraManager?.let {
                takePhoto(it)
            }
        }
        // Reads the default value declared on the graph, not the arguments passed to this
        // fragment. A value that is not a Bundle gives null.
        val argument =
            findNavController().graph.arguments["bundle"]?.defaultValue as? Bundle
        rangeMode = argument?.getInt("menu") ?: DEFAULT_VALUE
        val permissionDesc =
            getString(R.string.ai_permission_camera_desc, getString(R.string.app_name))
        binding.aiDesc.text = permissionDesc
        val context = view.context

        if (!context.hasCameraPermission()) {
            val contracts = ActivityResultContracts.RequestPermission()
            // The callback runs with the user's answer and updates the settings button to match
            // the new permission state.
            registerForActivityResult(contracts) {
                updatePermissionView()
            }.launch(Manifest.permission.CAMERA)
        }

    }

    /**
     * Both buttons change as a pair: the selected one gets the ai_bg_range_select background and
     * white text, and the other gets a white background and 333333 text. Landing mode uses the red
     * focus image and tips_2 in ff534b, while non-landing mode uses the yellow image and tips_1 in
     * ffc31a.
     */
    private fun updateLandingViews(){
        binding.landThing.setBackgroundResource(if (landing)R.drawable.ai_bg_range_select else R.color.colorWhite)
        binding.nonLanding.setBackgroundResource(if (landing)R.color.colorWhite else R.drawable.ai_bg_range_select)
        binding.landThing.setTextColor(resources.getColor(if (landing)R.color.colorWhite else R.color.color_333333))
        binding.nonLanding.setTextColor(resources.getColor(if (landing)R.color.color_333333 else R.color.colorWhite))
        binding.focus.setImageResource(if (landing)R.drawable.ai_focus_red else R.drawable.ai_focus_yellow)
        val tips = buildColoredText(requireContext(),if(landing)R.string.ai_range_tips_2 else R.string.ai_range_tips_1,if(landing)R.color.color_ff534b else R.color.color_ffc31a)
        binding.tips.text = tips
    }

    private fun takePhoto(cameraManager: CameraManager) {

    }

    companion object {
        const val DEFAULT_VALUE = 0


        // Colors every part of the text that is wrapped in an annotation with the key "type".
        private fun buildColoredText(
            context: Context,
            @StringRes textSpannedId: Int,
            @ColorRes textColor: Int,
        ): SpannableString {
            // The cast needs a string resource with styling such as annotation tags, because
            // getText returns a plain String for unstyled text and the cast then throws.
            val textSpanned = context.getText(textSpannedId) as SpannedString
            val annotations =
                textSpanned.getSpans(0, textSpanned.length, Annotation::class.java)
            // The copy keeps the original spans. Offsets are read from textSpanned, and they match
            // the copy because the text is identical.
            val spanned = SpannableString(textSpanned)
            val color = ContextCompat.getColor(context, textColor)
            for (annotation in annotations)
                // Annotations with other keys stay uncolored. For "Tap <annotation
                // type="x">here</annotation>", the span covers offsets 4 to 8, which is "here".
                if (annotation.key == "type") {
                    spanned.setSpan(
                        ForegroundColorSpan(color),
                        textSpanned.getSpanStart(annotation),
                        textSpanned.getSpanEnd(annotation),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            return spanned
        }
    }

    private fun updatePermissionView(){
        // Does nothing while the fragment is detached. Otherwise the settings button is shown only
        // while the camera permission is missing.
        context?.apply {
            binding.aiCameraPermission.isVisible = !hasCameraPermission()
        }
    }
}
