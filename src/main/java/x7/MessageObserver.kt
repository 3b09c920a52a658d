/*
 * Feeds each result page into the activity's MessageAdapter, which it looks up from the binding on
 * every call.
 */
package x7

import androidx.lifecycle.Observer
import com.telvotor.identify.push.MessageListActivity
import com.tools.pay.entity.PushMessage
import r7.ResultStatus

/** Appends each page to the list and lets the next page load. */
class MessageObserver(private val activity: MessageListActivity) : Observer<Pair<ResultStatus, List<PushMessage>>> {
    override fun onChanged(value: Pair<ResultStatus, List<PushMessage>>) {
        val adapter = activity.binding.recyclerView.adapter as MessageAdapter
        // Read before adding: itemCount counts the tip row, so with 5 messages it is 6, the
        // position of the first new row.
        val start = adapter.itemCount
        adapter.items.addAll(value.second)
        adapter.notifyItemRangeInserted(start, value.second.size)
        activity.isLoadingMore = false
    }
}
