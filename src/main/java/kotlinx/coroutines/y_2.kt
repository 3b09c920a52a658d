/*
 * Declares a coroutine context element type with its own key a_2, whose M receives a context and a
 * throwable.
 */
package kotlinx.coroutines

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

public interface y_2 : CoroutineContext.Element {
  public object a_2 : CoroutineContext.Key<y_2>

  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  public fun M(context: CoroutineContext, exception: Throwable)
}
