/*
 * Declares an extension that passes the collector straight to the receiver's e.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.c_2

internal suspend fun f_2<Any?, Any?>.collectWithContextUndispatched(collector: c_2<Any?>) {
  this.e(collector)
}
