/*
 * Delivers a coroutine exception to the y_2 element in the context if one is present, and
 * otherwise to h_2.a. If that element throws, the failure goes on to h_2.a instead.
 */
@file:JvmName("z_2")

package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.h_2

@InternalCoroutinesApi
public fun a(context: CoroutineContext, exception: Throwable) {
  var error = exception
  try {
    val handler = context[y_2.a_2]
    if (handler != null) {
      handler.M(context, error)
      return
    }
  } catch (t: Throwable) {
    // A failing handler is reported together with the original exception
    if (error !== t) {
      val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
      wrapped.addSuppressed(error)
      error = wrapped
    }
    h_2.a(context, error)
    return
  }
  h_2.a(context, error)
}
