package app.sub

import kotlin.jvm.internal.Ref

/**
 * Callback that stores each received tag in the shared holder, overwriting any earlier value.
 */
class TagHolderSetter(
	val holder: Ref.ObjectRef<String>
) : (String) -> Unit {
	override fun invoke(tag: String) {
		holder.element = tag
	}
}
