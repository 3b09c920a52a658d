/*
 * Callback that stores each received price in the shared ObjectRef, overwriting any earlier value.
 */
package app.sub

import kotlin.jvm.internal.Ref

class PriceRefAssigner(
	val ref: Ref.ObjectRef<String>
) : (String) -> Unit {
	override fun invoke(price: String) {
		ref.element = price
	}
}
