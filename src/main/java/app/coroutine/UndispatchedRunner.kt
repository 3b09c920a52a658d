/*
 * Runs a block directly on the caller's thread and turns its immediate outcome into a suspension
 * marker, a returned value or a thrown exception.
 */
package app.coroutine

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.internal.w_2
import kotlinx.coroutines.l1_2
import kotlinx.coroutines.t_2

object UndispatchedRunner {

    fun <T> runUndispatched(
        completion: w_2<T>, receiver: w_2<T>, block: (w_2<T>, w_2<T>) -> Any?
    ): Any? {
        // a throwing block is treated as an exceptional completion
        val startFirst = try {
            block.invoke(receiver, completion)
        } catch (e: Throwable) {
            t_2(e, false)
        }
        return if (startFirst === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            // The value from completion.U decides the outcome: l1_2.b maps to suspension, a t_2
            // result has its a thrown, and anything else is passed through l1_2.a.
            val result = completion.U(startFirst)
            if (result === l1_2.b) {
                COROUTINE_SUSPENDED
            } else {
                if (result is t_2) {
                    throw result.a
                }
                l1_2.a(result)
            }
        }
    }


}
