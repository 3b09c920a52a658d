/*
 * Error callback that reports false to an optional Boolean callback; the Throwable itself is
 * ignored, and nothing happens when the callback is null.
 */
package app.sub

internal class FailureCallback(
	val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
	override fun invoke(e: Throwable) {
		callback?.invoke(false)
	}
}
