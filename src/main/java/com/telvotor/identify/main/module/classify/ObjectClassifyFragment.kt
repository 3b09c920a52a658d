/*
 * Runs single-image object classification. onImageEncoded reports the query and calls
 * objectClassify, and the observer in initViews turns each (state, list) result into result rows
 * or an error toast. Unlike the multi-object screen, it neither groups detections nor positions an
 * overlay.
 */
package com.telvotor.identify.main.module.classify

import android.widget.Toast
import com.telvotor.identify.R
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.network.api.response.State

class ObjectClassifyFragment : ResultFragment() {

    override fun initViews() {
        viewModel.objectClassifyResult.observe(viewLifecycleOwner) {
            showLoading(false)
            when {
                it.first == State.SUC -> {
                    finishOnBack = true
                    ReporterHelper.report(
                        "success",
                        "qry_data_ss",
                        menuType.toString()
                    );
                    if (it.second.isNullOrEmpty()) {
                        if (resultUri != null) {
                            showResults(emptyList())
                        }
                        return@observe
                    }
                    // Makes one row per item in list order and keeps its score. A null name
                    // becomes an empty string, and count is always 0.
                    val items = it.second?.map { item ->
                        ResultItem(item.objName ?: "", score = item.objScore.toDouble(), count = 0)
                    } ?: emptyList()

                    if (resultUri != null) {
                        showResults(items)
                    }
                }

                it.first == State.FAIL -> {
                    // The failure report carries a fixed label, while the toast shows
                    // classifyErrorInfo.
                    ReporterHelper.report(
                        "fail",
                        "qry_data_fl_" + menuType.toString(),
                        "识别失败"
                    );
                    Toast.makeText(
                        context,
                        getString(R.string.classify_error, viewModel.classifyErrorInfo.value.toString()),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                else -> {
                    // The reported detail here is the localized network-exception text, so it
                    // follows the device language.
                    ReporterHelper.report(
                        "fail",
                        "qry_data_fl_" + menuType.toString(),
                        getString(R.string.net_exception)
                    );
                    Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    override fun onImageEncoded(imgString: String) {
        // Reporting happens before the request, and the result comes back through
        // objectClassifyResult.
        ReporterHelper.report("other", "qry_data", menuType.toString());
        viewModel.objectClassify(imgString)
    }
}
