/*
 * Coroutine body that starts fruit classification by asking the view model for an access token,
 * which FruitClassifyTokenHandler then receives.
 */
package com.telvotor.identify.main.module.classify

import com.telvotor.identify.main.network.api.response.State
import kotlinx.coroutines.CoroutineScope

class FruitClassifyBlock(
    private val vm: ClassifyViewModel,
    private val imgString: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            vm.getAccessToken(
                FruitClassifyTokenHandler(vm, imgString)
            )
        } catch (e: Exception) {
            // Any exception escaping getAccessToken is reported as EXCEPTION with an empty list.
            vm.fruitClassifyResult.postValue(State.EXCEPTION to emptyList())
        }
    }
}
