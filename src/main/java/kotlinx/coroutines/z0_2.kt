/*
 * Declares a scope object whose coroutine context is always the empty coroutine context.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@DelicateCoroutinesApi
public object z0_2 : a0_2 {
  override val coroutineContext: CoroutineContext
    get() = EmptyCoroutineContext
}
