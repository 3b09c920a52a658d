/*
 * Declares a subclass of i1_2 whose z always returns false.
 */
package kotlinx.coroutines

class y1_2(parent: g1_2?) : i1_2(parent) {
  override fun z(exception: Throwable): Boolean = false
}
