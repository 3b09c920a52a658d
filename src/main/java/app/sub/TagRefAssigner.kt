package app.sub

import kotlin.jvm.internal.Ref

/**
 * Callback that writes each received tag into the shared ObjectRef, replacing the previous one.
 */
class TagRefAssigner(
	val ref: Ref.ObjectRef<String>
) : (String) -> Unit {
	override fun invoke(tag: String) {
		ref.element = tag
	}
}
