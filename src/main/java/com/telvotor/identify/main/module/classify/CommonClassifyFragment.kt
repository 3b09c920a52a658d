/*
 * Shows classification results for the category chosen by menuType. initViews subscribes to the
 * matching LiveData on viewModel, onImageEncoded sends the encoded image to the matching classify
 * call, and each emitted (State, list) pair is handled by handleClassifyResult.
 */
package com.telvotor.identify.main.module.classify

import android.widget.Toast
import com.telvotor.identify.R
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.State

class CommonClassifyFragment : ResultFragment() {
    override fun initViews() {
        // Mapping: 2 is fruit, 5 is dishes, 3 is animal and 4 is plant, and any other value
        // observes the animal stream. The observers use !!, so a null value posted to a stream
        // throws.
        when (menuType) {
            2 -> {
                val result = viewModel.fruitClassifyResult
                result.observe(this) {
                    handleClassifyResult(it!!)
                }
            }

            5 -> {
                val result = viewModel.dishesClassifyResult
                result.observe(this) {
                    handleClassifyResult(it!!)
                }
            }

            3 -> {
                val result = viewModel.animalClassifyResult
                result.observe(this) {
                    handleClassifyResult(it!!)
                }
            }

            4 -> {
                val result = viewModel.plantClassifyResult
                result.observe(this) {
                    handleClassifyResult(it!!)
                }
            }

            else -> {
                val result = viewModel.animalClassifyResult
                result.observe(this) {
                    handleClassifyResult(it!!)
                }
            }
        }
    }

    /**
     * Here 2, 5 and 3 select fruit, dishes and animal, and every other value, including 4, goes to
     * plant classification.
     */
    override fun onImageEncoded(imgString: String) {
        ReporterHelper.report("other","qry_data", menuType.toString())
        when (menuType) {
            2 -> {
                viewModel.fruitClassify(imgString)
            }

            5 -> {
                viewModel.dishesClassify(imgString)
            }

            3 -> {
                viewModel.animalClassify(imgString)
            }

            else -> {
                viewModel.plantClassify(imgString)
            }
        }

    }

    companion object {
        /**
         * Private extension in the companion, so it can reach the fragment's members but only this
         * class can call it.
         */
        private fun CommonClassifyFragment.handleClassifyResult(result: Pair<State, List<CommonClassifyResponse.ObjectResult>?>) {
            // Hidden first so the loading indicator clears whatever the state.
            showLoading(false)
            if (result.first == State.SUC) {
                finishOnBack = true
                ReporterHelper.report("success","qry_data_ss", menuType.toString())
                // A null or empty list still opens the results view with no items.
                if (result.second.isNullOrEmpty()) {
                    resultUri?.let { showResults(listOf()) }
                } else {
                    // A null name becomes an empty string.
                    val list = result.second?.map {
                        ResultFragment.ResultItem(
                            it.objName ?: "",
                            it.objScore.toDouble(),
                            0
                        )
                    }
                        ?: listOf()
                    // Results are shown only when resultUri is set.
                    resultUri?.let { showResults(list) }
                }
            } else if (result.first == State.FAIL) {
                // If no error info was posted, toString on the null value gives "null" in the
                // message.
                ReporterHelper.report("fail","qry_data_fl_" + menuType,"识别失败")
                Toast.makeText(
                    context,
                    getString(
                        R.string.error_basic_format,
                        viewModel.classifyErrorInfo.value.toString()
                    ), Toast.LENGTH_SHORT
                ).show()
            } else {
                // Any state other than SUC or FAIL gets the generic error_exception text.
                val msg = getString(R.string.error_exception)
                ReporterHelper.report("fail","qry_data_fl_" + menuType, msg)
                Toast.makeText(context, R.string.error_exception, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
