/*
 * Coroutine body that starts multi-classification by asking the view model for an access token,
 * which MultiClassifyTokenHandler then receives.
 */
package com.telvotor.identify.main.module.classify

import com.telvotor.identify.main.network.api.response.State
import kotlinx.coroutines.CoroutineScope

class MultiClassifyBlock(
    private val vm: ClassifyViewModel,
    private val imgString: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            vm.getAccessToken(
                MultiClassifyTokenHandler(vm, imgString)
            )
        } catch (e: Exception) {
            // Exceptions escaping getAccessToken become EXCEPTION with an empty list in
            // multiClassifyResult.
            vm.multiClassifyResult.postValue(State.EXCEPTION to emptyList())
        }
    }
}
