/*
 * Follows the same flow as classifyImplCoroutine for dish responses: results under 0.01 are
 * dropped, the rest are copied into common ObjectResult entries, and one state-and-list pair
 * reaches the callback.
 */
package com.telvotor.identify.main.module.classify

import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.DishesClassifyResponse
import com.telvotor.identify.main.network.api.response.State
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ClassifyViewModel.dishesClassifyImplCoroutine(
    classify: suspend () -> DishesClassifyResponse,
    result: (Pair<State, List<CommonClassifyResponse.ObjectResult>>) -> Unit
) {
    try {
        val classifyResponse : DishesClassifyResponse = classify()
        // Drop results with a score below 0.01, then convert to common results
        val list : List<CommonClassifyResponse.ObjectResult>? =
            classifyResponse.objectList?.filterNot { it.objScore < 0.01f }
                ?.map { object_ -> CommonClassifyResponse.ObjectResult().apply {
                    // Calorie data is folded into the name, so objName Rice with calorie 130
                    // becomes Rice(130cal/100g); without hasCalorie the name is kept.
                    objName = if (object_.hasCalorie)
                        "${object_.objName}(${(object_.calorie)}cal/100g)"
                    else
                        object_.objName
                    objScore = object_.objScore
                } }
        // An empty list after filtering reports FAIL even when isSuccess is true.
        if (classifyResponse.isSuccess && list != null && list.size > 0) {
            result(State.SUC to list)
        } else {
            classifyErrorInfo.value = classifyResponse.errorCode.toLong()
            result(State.FAIL to emptyList())
        }
    } catch (e: Exception) {
        // Rethrown so coroutine cancellation is not reported as EXCEPTION.
        if (e is CancellationException) throw e
        result(State.EXCEPTION to emptyList())
    }
}
