/*
 * Computes an object's horizontal distance and height from tilt angles passed in as fragment
 * arguments, then displays and reports them. onCreate reads the arguments and, based on the
 * landing flag, applies one of two trigonometric models to measureDistance.scalaHeight. It stores
 * the rounded result as a (distance, height) pair. onViewCreated only reads that stored pair, so
 * the calculation must finish in onCreate before the view is built.
 */
package com.telvotor.identify.main.module.classify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.telvotor.identify.R
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.base.report.report
import config.IdentifyConfig
import databinding.RangingResultBinding
import dagger.hilt.android.AndroidEntryPoint
import app.report.ReportData
import javax.inject.Inject
import kotlin.math.tan

@AndroidEntryPoint
class RangingResultFragment : Hilt_RangingResultFragment() {

  lateinit var binding: RangingResultBinding

  @Inject
  lateinit var identifyConfig: IdentifyConfig
  private var groundDegree: Float = 0f
  private var bottomDegree: Float = 0f
  private var topDegree: Float = 0f
  /**
   * First is horizontal distance, second is object height. Stays null when the fragment has no
   * arguments, and then no values are shown and no event is sent.
   */
  private var rangingResult: Pair<Float, Float>? = null
  /**
   * Defaults to true when arguments are absent, but getBoolean yields false if a bundle exists
   * without the key.
   */
  private var landing = true

  /**
   * lazy defers reading identifyConfig until first use in onCreate, by which point the injected
   * field is set.
   */
  private val measureDistance by lazy { HeightParameter(identifyConfig.cameraHeight()) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      landing = it.getBoolean("landing")
      groundDegree = it.getFloat("ground_degree")
      bottomDegree = it.getFloat("bottom_degree")
      topDegree = it.getFloat("top_degree")
      rangingResult = if (landing) {
        // 物体落地计算，测距点为最低点，距离为水平距离， x ;  height 为相机距离地面的高度，h
        // u 为测距点与相机的夹角，v为最高点与相机的夹角，且都为倾斜角
        // x = h * tan(u) ，  h' = h - x * tan((90° - v))，h' 为物体的实际高度
        // 水平距离为 x，物体高度为 h'
        val u = Pair(TakePoint.POINT_BOTTOM, ParameterData(degree = bottomDegree))
        val v = Pair(TakePoint.POINT_TOP, ParameterData(degree = topDegree))
        val h = measureDistance.scalaHeight
        // Example: with h 150 and bottom 45°, x is 150; a top of 80° then gives a height of 150 -
        // 150·tan 10° ≈ 123.55.
        val x = h * tan(Math.toRadians((u.second.degree.toDouble()).roundToTwoDecimals()))
        val hHat = h - x * tan(Math.toRadians(90 - (v.second.degree.toDouble()).roundToTwoDecimals()))
        (x).roundToTwoDecimals().toFloat() to (hHat).roundToTwoDecimals().toFloat()
      } else {
        // 物体在空中时的测距计算，h 为相机距离地面的高度
        // u 为地面点与相机的夹角，w 为最低点与相机的夹角，v 为最高点与相机的夹角，且都为倾斜角
        // x = h * tan(u) ,  s = h - x * tan(90° - w) , s1 = x * tan(90° - v) ， h' = h - s1 - s
        // 水平距离为 x， 物体高度为 h'
        val u = Pair(TakePoint.POINT_GROUND, ParameterData(degree = groundDegree))
        val w = Pair(TakePoint.POINT_BOTTOM, ParameterData(degree = bottomDegree))
        val v = Pair(TakePoint.POINT_TOP, ParameterData(degree = topDegree))
        val h = measureDistance.scalaHeight
        val x = h * tan(Math.toRadians((u.second.degree.toDouble()).roundToTwoDecimals()))
        // Example: with h 150 and ground 45°, x is 150; a bottom of 60° gives s = 150 - 150·tan
        // 30° ≈ 63.40.
        val s = h - x * tan(Math.toRadians(90.0 - (w.second.degree.toDouble()).roundToTwoDecimals()))
        val s1 = x * tan(Math.toRadians(90.0 - (v.second.degree.toDouble()).roundToTwoDecimals()))
        // Continuing the example, a top of 80° gives s1 ≈ 26.45, so the height is 150 - 26.45 -
        // 63.40 ≈ 60.15.
        val hHat = h - s1 - s
        (x).roundToTwoDecimals().toFloat() to (hHat).roundToTwoDecimals().toFloat()
      }
    }

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = RangingResultBinding.inflate(inflater)
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    ReportData("page", "ranging_result_page").report("show")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)


    binding.toolbar.apply {
      applyStatusBarHeight()
      setTitle(R.string.format_ranging_result)
      setBackListener {
        findNavController().popBackStack()
      }
    }

    rangingResult?.let {
      // Both values are divided by 100 before being shown with an "m" unit, so a height of 123.55
      // displays as "1.24".
      val height = it.second / 100
      val ranging = it.first / 100
      binding.level1.text = String.format("%.2f", height)
      binding.level2.text = "m"
      binding.level3.text = String.format("%.2f", ranging)
      binding.level4.text = "m"
      // Only the landing flag selects this label; every non-landing case is reported as "falling".
      val objectType = if (landing) {
        "landing"
      } else {
        "falling"
      }
      // "height" is the raw camera height, not scaled and not divided by 100 like the other two
      // values.
      ReporterHelper.onEvent("ai_distance", mapOf(
        "objectType" to objectType,
        "height" to identifyConfig.cameraHeight().toString(),
        "objectHeight" to height.toString(),
        "distance" to ranging.toString()
      ), ReporterHelper.Type.BIGDATA)

    }
  }
}
