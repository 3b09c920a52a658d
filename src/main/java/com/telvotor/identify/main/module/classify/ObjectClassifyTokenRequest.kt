/*
 * Coroutine body that passes a token that is already known to be non-null, together with the image
 * string, to objectClassifyImpl.
 */
package com.telvotor.identify.main.module.classify

import kotlinx.coroutines.CoroutineScope

class ObjectClassifyTokenRequest(
    private val vm: ClassifyViewModel,
    private val token: String,
    private val imgString: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.objectClassifyImpl(token, imgString)
    }
}
