/*
 * Reports a cancelled payment to the fragment's callback with code 4000 and message "cancel", then
 * finishes the host activity. Each step is skipped when its target is null.
 */
package app.sub

import com.base.subscribe.module.product.MultProductFragment

class MultProductPayCancel(
    private val fragment: MultProductFragment
) : () -> Unit {
    override fun invoke() {
        fragment.subCallback?.payFailed(
            fragment.mSource, null, 4000,
            "cancel"
        )
        (fragment.activity)?.finish()
    }
}
