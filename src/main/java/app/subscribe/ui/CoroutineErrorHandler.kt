/*
 * Coroutine exception handler that passes any uncaught exception to the onError callback of the
 * CoroutineState it holds; if onError is null, the exception is dropped.
 */
package app.subscribe.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(val state: CoroutineState<*>) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        state.onError?.invoke(exception)
    }
}
