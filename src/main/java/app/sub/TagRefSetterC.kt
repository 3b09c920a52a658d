/*
 * Puts each incoming tag into the shared ref, replacing any prior element.
 */
package app.sub

import kotlin.jvm.internal.Ref

class TagRefSetterC(
    private val ref: Ref.ObjectRef<Any?>
) : (String) -> Unit {
    override fun invoke(tag: String) {
        ref.element = tag
    }
}
