/*
 * Zero-argument callback that asks the wrapped AutoRenewalFrag to send its close request through
 * sendCloseNet.
 */
package app.sub

import com.base.subscribe.module.renewal.frag.AutoRenewalFrag

class AutoRenewalCloseCallback(
	val frag: AutoRenewalFrag
) : () -> Unit {
	override fun invoke() {
		frag.sendCloseNet()
	}
}
