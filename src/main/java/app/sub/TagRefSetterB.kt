/*
 * Writes each received tag into the shared ref, overwriting what it held.
 */
package app.sub

import kotlin.jvm.internal.Ref

class TagRefSetterB(
    private val ref: Ref.ObjectRef<Any?>
) : (String) -> Unit {
    override fun invoke(tag: String) {
        ref.element = tag
    }
}
