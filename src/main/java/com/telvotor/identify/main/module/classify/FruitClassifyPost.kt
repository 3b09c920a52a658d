/*
 * Function object that forwards a fruit classification state-and-list pair to the view model's
 * fruitClassifyResult.
 */
package com.telvotor.identify.main.module.classify

import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.State

internal class FruitClassifyPost(private val viewModel: ClassifyViewModel) :
    (Pair<State, List<CommonClassifyResponse.ObjectResult>>) -> Unit {
    override fun invoke(param: Pair<State, List<CommonClassifyResponse.ObjectResult>>) {
        with (viewModel) {
            // postValue lets this run from a background thread, and the value is delivered on the
            // main thread.
            fruitClassifyResult.postValue(param)
        }
    }
}
