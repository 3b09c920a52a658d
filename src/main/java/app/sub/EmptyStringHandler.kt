/*
 * A (String) callback that ignores its value, with one shared instance for reuse.
 */
package app.sub

internal class EmptyStringHandler : (String) -> Unit {

    override fun invoke(price: String) {
    }

    companion object {
        val instance = EmptyStringHandler()
    }
}
