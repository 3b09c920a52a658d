/*
 * Lazily walks a view tree in depth-first pre-order, yielding each view before its children and
 * each child's whole subtree before its next sibling.
 */
package phone.login

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

class DescendantViewsCoroutine(private val view: View) {
    fun descendants(): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) {
            view.children.forEach {
                yieldAll(
                    DescendantViewsCoroutine(it).descendants()
                )
            }
        }
    }
}
