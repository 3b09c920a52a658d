/*
 * Runs the optional callback on any error, ignoring the Throwable itself.
 */
package app.sub

internal class ErrorCallbackHandler(
    private val callback: (() -> Unit)?,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        callback?.invoke()
    }
}
