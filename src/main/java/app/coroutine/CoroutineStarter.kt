/*
 * Starts a suspend block with a receiver so that its first step runs through the interceptor of
 * the completion's context.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

object CoroutineStarter {

    @OptIn(InternalCoroutinesApi::class)
    fun <T> startCoroutine(
        block: suspend T.() -> Unit, receiver: T, completion: Continuation<Unit>
    ) {
        try {
            block.createCoroutineUnintercepted(receiver, completion).intercepted()
                .resumeCancellableWith(Result.success(Unit), null)
        } catch (e: Throwable) {
            // A failure while creating or starting the coroutine is reported to completion and
            // also rethrown to the caller.
            completion.resumeWith(Result.failure(e))
            throw e
        }

    }

}
