/*
 * Advances the measurement shot sequence each time the camera reports a capture, storing tilt
 * angles on the fragment and opening the result screen when the sequence is complete. All state
 * lives on PictureRangingFragment: shotCount picks the step, and firstAngle, secondAngle and
 * thirdAngle take the absolute value of index 1 of the latest orientation reading, or 0 when no
 * reading has arrived. Landing mode finishes after two shots and the other mode after three.
 * Either way the count returns to 0, so the next capture starts a new sequence.
 */
package com.telvotor.identify.main.module.classify

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.telvotor.identify.base.report.report
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.exception.NavigationException
import com.tencent.bugly.crashreport.CrashReport
import com.tools.pay.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.report.ReportData
import java.io.File
import kotlin.math.abs

/**
 * Built afresh for each capture-button tap and handed to CameraManager.takePicture as its result
 * callback; it holds no state of its own, only a reference to the fragment whose fields it reads
 * and writes.
 */
internal class CaptureResultHandler(
    private val fragment: PictureRangingFragment
) : (File?, Uri?) -> Unit {

    override fun invoke(file: File?, uri: Uri?) {
        // Runs on the main thread because it changes views and fragment fields that the button
        // handler and refreshUi also change there; the coroutine is bound to the fragment's
        // lifecycle scope.
        fragment.lifecycleScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (fragment.isLanding) {
                fragment.shotCount++
                when {
                    fragment.shotCount == 1 -> {
                        ReporterHelper.d("other", "take_pic_bottom", "land")
                        fragment.binding.imgCapture.setImageResource(R.drawable.bt_del3)
                        fragment.binding.guideText.text = PictureRangingFragment.buildHighlightText(
                            fragment.requireContext(),
                            textRes = R.string.guide_there,
                            colorRes = R.color.guide_level
                        )
                        // For an orientation reading, index 1 is the pitch in degrees, so a
                        // reading of -35.5 stores 35.5. The same value is copied into secondAngle
                        // because landing mode takes no separate second shot, yet the result
                        // screen still takes three angles.
                        fragment.firstAngle = abs(fragment.lastSensorEvent?.values?.get(1) ?: 0f)
                        fragment.secondAngle = fragment.firstAngle
                    }

                    // Any count above 1 ends the landing sequence, so the second shot stores
                    // thirdAngle and navigates.
                    fragment.shotCount > 1 -> {
                        ReporterHelper.d("other", "take_pic_top", "land")
                        fragment.thirdAngle = abs(fragment.lastSensorEvent?.values?.get(1) ?: 0f)
                        // Navigation runs in its own coroutine on the main dispatcher; any
                        // exception it throws is reported to Bugly wrapped in a
                        // NavigationException instead of propagating.
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            try {
                                fragment.findNavController().navigate(
                                    RangeToResultDirections(
                                        fragment.isLanding,
                                        fragment.firstAngle,
                                        fragment.secondAngle,
                                        fragment.thirdAngle
                                    )
                                )
                            } catch (e: Exception) {
                                CrashReport.postCatchedException(
                                    NavigationException("nav_to_ranging_result", e)
                                )
                            }
                        }
                        // Only the count is reset here; the angles stay as they are for the queued
                        // navigation to read.
                        fragment.shotCount = 0
                    }
                }
            } else {
                // Without landing, three shots are taken: shot 1 stores firstAngle, shot 2 stores
                // secondAngle and shot 3 stores thirdAngle, and the first two also switch the
                // prompt image and guide text.
                fragment.shotCount++
                when {
                    fragment.shotCount == 1 -> {
                        fragment.firstAngle = abs(fragment.lastSensorEvent?.values?.get(1) ?: 0f)
                        fragment.binding.imgCapture.setImageResource(R.drawable.bt_del)
                        fragment.binding.guideText.text = PictureRangingFragment.buildHighlightText(
                            fragment.requireContext(),
                            textRes = R.string.please_take_picture,
                            colorRes = R.color.guide
                        )
                        ReportData("event", "take_pic_land").report("other")
                    }

                    fragment.shotCount == 2 -> {
                        fragment.secondAngle = abs(fragment.lastSensorEvent?.values?.get(1) ?: 0f)
                        fragment.binding.imgCapture.setImageResource(R.drawable.bt_del3)
                        fragment.binding.guideText.text = PictureRangingFragment.buildHighlightText(
                            fragment.requireContext(),
                            textRes = R.string.guide_there,
                            colorRes = R.color.guide_level
                        )
                        ReporterHelper.d("other", "take_pic_bottom", "no_land")
                    }

                    else -> {
                        // This is the third shot; the check below then sees a count of 3 and
                        // finishes the sequence.
                        fragment.thirdAngle = abs(fragment.lastSensorEvent?.values?.get(1) ?: 0f)
                        ReporterHelper.d("other", "take_pic_top", "no_land")
                    }
                }

                // Example: taps at pitches of -10, -40 and 25 store 10, 40 and 25, then navigate
                // with isLanding false and reset the count to 0.
                if (fragment.shotCount > 2) {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        try {
                            fragment.findNavController().navigate(
                                RangeToResultDirections(
                                    fragment.isLanding,
                                    fragment.firstAngle,
                                    fragment.secondAngle,
                                    fragment.thirdAngle
                                )
                            )
                        } catch (e: Exception) {
                            CrashReport.postCatchedException(
                                NavigationException("nav_to_ranging_result", e)
                            )
                        }
                    }
                    fragment.shotCount = 0
                }
            }
        }
    }
}
