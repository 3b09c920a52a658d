/*
 * Coroutine body that starts object classification by asking the view model for an access token,
 * which ObjectClassifyTokenHandler then receives.
 */
package com.telvotor.identify.main.module.classify

import com.telvotor.identify.main.network.api.response.State
import kotlinx.coroutines.CoroutineScope

class ObjectClassifyBlock(
    private val vm: ClassifyViewModel,
    private val imgString: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            vm.getAccessToken(
                ObjectClassifyTokenHandler(vm, imgString)
            )
        } catch (e: Exception) {
            // Exceptions escaping getAccessToken become EXCEPTION with an empty list in
            // objectClassifyResult.
            vm.objectClassifyResult.postValue(State.EXCEPTION to emptyList())
        }
    }
}
