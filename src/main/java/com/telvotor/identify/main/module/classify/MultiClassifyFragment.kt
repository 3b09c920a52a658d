/*
 * Runs the multi-object classify request and shows its result. onImageEncoded reports the query
 * and asks the view model, and the observer set up in initViews reacts to each (state, list)
 * result. On success it groups detections by name into result rows with counts. When the image
 * size can be read, it also places resultLinearLayout over the region covering all detected boxes.
 * Failure and any other state only report the event and show a toast.
 */
package com.telvotor.identify.main.module.classify

import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.telvotor.identify.R
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.network.api.response.State
import app.util.getImageSize

class MultiClassifyFragment : ResultFragment() {

    override fun initViews() {
        viewModel.multiClassifyResult.observe(viewLifecycleOwner) {
            // Every emission ends the loading state, whatever its outcome.
            showLoading(false)
            when {
                it.first == State.SUC -> {
                    finishOnBack = true
                    ReporterHelper.report(
                        "success",
                        "qry_data_ss",
                        menuType.toString()
                    )
                    // A null or empty list still shows an empty result when an image is set, and
                    // skips the box layout.
                    if (it.second.isNullOrEmpty()) {
                        if (resultUri != null) {
                            showResults(emptyList())
                        }
                        return@observe
                    }

                    // Rows follow the first appearance of each name, and detections with a null or
                    // empty name are dropped. Count is how many detections share a name, so three
                    // boxes named cat give one row with count 3.
                    val items = it.second?.groupBy { item -> item.objName }
                        ?.mapNotNull { (name, items) ->
                            if (name.isNullOrEmpty()) {
                                null
                            } else {
                                name to items
                            }
                        }
                        ?.map { (name, items) -> ResultItem(name, score = 0.0, count = items.size) }
                        ?: emptyList()
                    // Null locations are kept here and skipped in the loop below.
                    val locations = it.second?.map { item -> item.location } ?: emptyList()

                    if (resultUri != null) {
                        showResults(items)
                        val bitmapSize = getImageSize(savedPath)
                        if (bitmapSize != null) {
                            // 更新 resultLinearLayout 的布局，查找最大的宽和高
                            var minX = -1
                            var minY = -1
                            var maxWidth = -1
                            var maxHeight = -1
                            locations.forEach {
                                if (it != null) {
                                    if (minY == -1 || minY > it.top) {
                                        minY = it.top
                                    }
                                    if (minX == -1 || minX > it.left) {
                                        minX = it.left
                                    }
                                    if (maxHeight == -1 || maxHeight < it.top + it.height) {
                                        maxHeight = it.top + it.height
                                    }
                                    if (maxWidth == -1 || maxWidth < it.left + it.width) {
                                        maxWidth = it.left + it.width
                                    }
                                }
                            }

                            // Example with a 1000x800 image and a union box from (100,200) to
                            // (400,500): pct is 300/1000 = 0.3 and ratio is "300 : 300".
                            val pct = ((maxWidth - minX) * 1f) / bitmapSize.width
                            val ratio = "${maxWidth - minX} : ${maxHeight - minY}"
                            // height and width are the free space left around the box; in the
                            // example they are 800+200-500 = 500 and 1000+100-400 = 700.
                            val height = bitmapSize.height + minY - maxHeight
                            val width = bitmapSize.width + minX - maxWidth
                            // A constraint bias is the share of free space placed before the view,
                            // so ver = 200/500 = 0.4 and hor = 100/700 ≈ 0.14. A box that spans
                            // the image leaves zero space and gets bias 0 instead of a division by
                            // zero.
                            val ver = if (height != 0) (minY * 1f) / height else 0f
                            val hor = if (width != 0) (minX * 1f) / width else 0f
                            binding.resultLinearLayout.isVisible = true
                            // The overlay is pinned to all four edges of image before its width
                            // percent, ratio and biases are set, and applyTo commits them to
                            // clResultPanel.
                            ConstraintSet().apply {
                                clone(binding.clResultPanel)
                                connect(R.id.linear_layout, ConstraintSet.START, R.id.image, ConstraintSet.START)
                                connect(R.id.linear_layout, ConstraintSet.END, R.id.image, ConstraintSet.END)
                                connect(R.id.linear_layout, ConstraintSet.TOP, R.id.image, ConstraintSet.TOP)
                                connect(R.id.linear_layout, ConstraintSet.BOTTOM, R.id.image, ConstraintSet.BOTTOM)

                                constrainPercentWidth(R.id.linear_layout, pct)
                                setDimensionRatio(R.id.linear_layout, ratio)
                                setVerticalBias(R.id.linear_layout, ver)
                                setHorizontalBias(R.id.linear_layout, hor)

                                applyTo(binding.clResultPanel)
                            }
                        }

                    }
                }

                it.first == State.FAIL -> {
                    // The failure report and the toast both carry the view model's current
                    // classifyErrorInfo.
                    ReporterHelper.report(
                        "fail",
                        "qry_data_fl_" + menuType.toString(),
                        "classify_error_${viewModel.classifyErrorInfo.value}"
                    )
                    Toast.makeText(
                        context,
                        getString(R.string.classify_error, viewModel.classifyErrorInfo.value.toString()),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                else -> {
                    // Any state other than SUC or FAIL is treated as a network failure.
                    ReporterHelper.report(
                        "fail",
                        "qry_data_fl_" + menuType.toString(),
                        "net_exception"
                    )
                    Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }


    override fun onImageEncoded(imgString: String) {
        // Reports the query before starting it; the outcome arrives through the observer
        // registered in initViews.
        ReporterHelper.report("other", "qry_data", menuType.toString())
        viewModel.multiClassify(imgString)
    }
}
