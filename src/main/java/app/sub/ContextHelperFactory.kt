/*
 * Builds a record adapter from the fragment's context. If the fragment is not attached,
 * requireContext throws, and this returns null instead.
 */
package app.sub

import com.base.subscribe.module.renewal.frag.OpenRecordFrag
import app.subscribe.ui.SubscribeRecordAdapter

class ContextHelperFactory(
    private val frag: OpenRecordFrag
) : () -> SubscribeRecordAdapter? {
    override fun invoke(): SubscribeRecordAdapter? {
        return try {
            SubscribeRecordAdapter(frag.requireContext())
        } catch (e: Exception) {
            null
        }
    }
}
