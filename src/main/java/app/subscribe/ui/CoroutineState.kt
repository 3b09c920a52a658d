/*
 * Holds the optional request, success and error callbacks for one coroutine call.
 */
package app.subscribe.ui

class CoroutineState<T> {
    var onRequest: (suspend () -> T)? = null
    var onSuccess: ((T) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null//协程出现异常时以该异常回调
}
