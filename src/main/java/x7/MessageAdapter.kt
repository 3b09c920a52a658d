/*
 * Shows a fixed tip row followed by one row per PushMessage. Each row's layout resource id doubles
 * as its view type, so onCreateViewHolder inflates whatever id getItemViewType returned. Callers
 * fill items directly and must notify the adapter themselves, as MessageObserver does. Taps leave
 * only through the two constructor lambdas.
 */
package x7

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.entity.PushMessage
import com.velladex.photoidentifymaster.R

/** The tip row at position 0, then one row a message; items[i] sits at position i + 1. */
class MessageAdapter(
    private val onMoreClick: () -> Unit,
    /** Gets the message as the Parcelable the detail screen reads. */
    private val onMessageClick: (Int, Parcelable) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<PushMessage>()

    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) R.layout.ai_item_message_top else R.layout.ai_item_message_tx

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.setOnClickListener { onMoreClick() }
            return
        }
        // Subtracting one skips the tip row: position 3 shows items[2].
        val message = items[position - 1]
        view.findViewById<TextView>(R.id.messageTitle).text = message.title
        view.findViewById<TextView>(R.id.messageContent).text = message.msg
        view.findViewById<TextView>(R.id.time).text = message.noticeTime
        view.findViewById<View>(R.id.unread_flag).visibility = if (message.isRead) View.GONE else View.VISIBLE
        // The Int passed on is the holder's adapter position, read at tap time with the tip row
        // counted, so the index into items is one less. It is -1 (NO_POSITION) if the row was
        // removed before the tap.
        view.setOnClickListener { onMessageClick(holder.bindingAdapterPosition, message) }
    }
}
