/*
 * Stores each price it gets into the shared reference, so the caller can read the latest value;
 * later calls overwrite earlier ones.
 */
package app.sub

import kotlin.jvm.internal.Ref

internal class PriceCapture(
    private val priceRef: Ref.ObjectRef<String>,
) : (String) -> Unit {
    override fun invoke(price: String) {
        priceRef.element = price
    }
}
