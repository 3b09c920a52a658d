/*
 * Declares a context element type with a string-returning O and a state-taking F.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

internal interface z1_2<S> : CoroutineContext.Element {
  fun O(context: CoroutineContext): String

  fun F(state: S)
}
