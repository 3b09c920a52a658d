/*
 * Callback for a subscription-info result: it restores the content view to full opacity, hides the
 * fragment's dialog, then hands the SubscribeInfo, which may be null, to parseData; the request
 * type is ignored.
 */
package app.sub

import com.base.subscribe.module.renewal.frag.AutoRenewalFrag
import com.tools.pay.entity.SubscribeInfo

class AutoRenewalSubscribeCallback(
	val frag: AutoRenewalFrag
) : (SubscribeInfo?, Int) -> Unit {
	override fun invoke(subscribeInfo: SubscribeInfo?, reqType: Int) {
		frag.mBinding?.contentView?.alpha = 1.0f
		frag.hideDialog()
		frag.parseData(subscribeInfo)
	}
}
