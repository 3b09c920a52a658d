/*
 * String callback that does nothing, for callers that must pass a price listener but need no
 * result.
 */
package app.sub

internal object NoOpStringCallback : (String) -> Unit {
	override fun invoke(price: String) {}
}
