package base

import androidx.lifecycle.Observer
import bus.BusHub
import r7.ResultStatus
import u7.MessageReadEvent
import u7.UnreadEvent

object ReadStatusHandler {
    /**
     * A message marked read is announced twice: the list marks the row it opened, and the home
     * screen asks for the unread count again.
     */
    val handler = Observer<Pair<ResultStatus, Boolean>> {
        if (it.second) {
            BusHub.getDefault().post(MessageReadEvent().apply { success = true })
            BusHub.getDefault().post(UnreadEvent())
        }
    }
}
