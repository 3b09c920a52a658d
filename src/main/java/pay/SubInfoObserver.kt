package pay

import androidx.lifecycle.Observer
import app.subscribe.ui.DateFormatCache
import com.base.subscribe.utils.AmountUtil
import com.ixrivia.pay.ui.SubManagerActivity
import com.tools.pay.entity.SubscribeInfo

/**
 * Shows the subscription of the page's channel: its next renewal date and price. Without a
 * renewing subscription (or when none could be read) the page shows its fail view instead.
 */
class SubInfoObserver(private val activity: SubManagerActivity) : Observer<SubscribeInfo?> {
    override fun onChanged(value: SubscribeInfo?) {
        if (value == null || value.renewalStatus != SubscribeInfo.SUBSCRIBE_STATUS_YES) {
            activity.setPayFailVisible(true)
            return
        }
        activity.setPayFailVisible(false)
        activity.binding.nextPayTime.text = value.nextTime?.let { DateFormatCache.formatDate(it, "yyyy.MM.dd") }
        activity.binding.nextPayPrice.text = value.amount?.let { AmountUtil.changeF2Y(it) }
    }
}
