/*
 * Runs the given classify call, filters its results and hands one state-and-list pair to the
 * result callback, storing the response error code on the view model when it fails.
 */
package com.telvotor.identify.main.module.classify

import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.State
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ClassifyViewModel.classifyImplCoroutine(
    classify: suspend () -> CommonClassifyResponse,
    result: (Pair<State, List<CommonClassifyResponse.ObjectResult>>) -> Unit
) {
    try {
        val classifyResponse : CommonClassifyResponse = classify()
        // Drop results with a score below 0.01
        val list : List<CommonClassifyResponse.ObjectResult>? =
            classifyResponse.objectList?.filterNot { it.objScore < 0.01f }
        // FAIL also covers a success flag with only low scores; scores 0.005 and 0.3 keep one
        // result and give SUC.
        if (classifyResponse.isSuccess && list != null && list.size > 0) {
            result(State.SUC to list)
        } else {
            classifyErrorInfo.value = classifyResponse.errorCode.toLong()
            result(State.FAIL to emptyList())
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so it is not reported as EXCEPTION.
        if (e is CancellationException) throw e
        result(State.EXCEPTION to emptyList())
    }
}
