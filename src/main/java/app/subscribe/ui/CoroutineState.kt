@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscribe.ui

import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Lambda

/**
 * Holds the callbacks for one coroutine run; CoroutineErrorHandler reads onError.
 */
class CoroutineState {
    var job: SuspendLambda? = null
    var onSuccess: Lambda<*>? = null
    var onError: Lambda<*>? = null//协程出现异常时以该异常回调
}
