/*
 * Stores each received tag in the shared ref, replacing any earlier value.
 */
package app.sub

import kotlin.jvm.internal.Ref

class TagRefSetter(
    private val ref: Ref.ObjectRef<Any?>
) : (String) -> Unit {
    override fun invoke(tag: String) {
        ref.element = tag
    }
}
