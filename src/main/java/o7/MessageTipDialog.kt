package o7

import android.content.Context
import android.widget.TextView
import com.ixrivia.pay.view.AIDialog
import com.velladex.photoidentifymaster.R

/** The message list's tip: how messages and their unread marks work. A tap closes it. */
class MessageTipDialog(context: Context) : AIDialog(context) {
    init {
        val text = TextView(context)
        text.setText(R.string.msg_use_tip)
        text.setOnClickListener { dismiss() }
        container!!.addView(text)
    }
}
