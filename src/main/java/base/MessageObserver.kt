package base

import androidx.lifecycle.Observer
import com.telvotor.identify.push.MessageDetailActivity
import com.tools.pay.entity.PushMessage
import r7.ResultStatus

/** Shows a message fetched by id on the detail screen and marks it read; a failed fetch shows nothing. */
class MessageObserver(private val activity: MessageDetailActivity) : Observer<Pair<ResultStatus, PushMessage?>> {
    override fun onChanged(value: Pair<ResultStatus, PushMessage?>) {
        val message = value.second ?: return
        activity.bindMessage(message)
        activity.viewModel.markAsRead(message.id)
    }
}
