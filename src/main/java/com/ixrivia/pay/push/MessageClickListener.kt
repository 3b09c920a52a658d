/*
 * On click, passes the bound row position and the shared string reference's current element to the
 * adapter's onDetailClick callback.
 */
package com.ixrivia.pay.push

import android.view.View
import kotlin.jvm.internal.Ref

class MessageClickListener(
    private val adapter: MessageAdapter,
    private val position: Int,
    private val messageContent: Ref.ObjectRef<String?>
) : View.OnClickListener {
    override fun onClick(v: View) = adapter.onDetailClick.invoke(position, messageContent.element)
}
