/*
 * A screen that shows a single push message. The "from" extra chooses the source: with 1, only an
 * "id" is passed and the message is fetched through MessageViewModel; otherwise a PushMessage
 * parcelable is read from the intent. Results reach the screen through two LiveData observers, and
 * closing a screen opened with from 1 brings up MainActivity when it is not visible.
 */
package com.telvotor.identify.push

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import analytics.Analytics
import base.BaseActivity
import base.MessageObserver
import base.ReadStatusHandler
import com.telvotor.identify.main.MainActivity
import com.velladex.photoidentifymaster.R
import databinding.MessageDetailBinding
import com.tools.pay.entity.PushMessage

class MessageDetailActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_SOURCE = 0
    }

    val viewModel by viewModels<MessageViewModel>()

    private lateinit var binding: MessageDetailBinding

    private var messageId: String? = null

    private var from = DEFAULT_SOURCE

    private var message: PushMessage? = null

    override fun finish() {
        super.finish()
        // A launch with from 1 may have no MainActivity showing beneath it, so one is started to
        // keep the user inside the app.
        if (from == 1 && !MainActivity.isVisible) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.apply {
            setTitleColor(Color.BLACK)
            setTitle(R.string.Tips)
            applyStatusBarHeight()
        }
        from = intent.getIntExtra("from", DEFAULT_SOURCE)
        if (from == 1) {
            messageId = intent.getStringExtra("id")
        } else {
            // From API 33 the typed overload is used, and older releases fall back to the
            // deprecated untyped call.
            message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("message", PushMessage::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<PushMessage>("message")
            }
            messageId = message?.id
        }
        // Observers are attached before any request is made, and fetched messages and read-status
        // results flow back through them.
        viewModel.messageLiveData.observe(this, MessageObserver(this))
        viewModel.readStatusLiveData.observe(
            this, ReadStatusHandler.handler
        )
        // Only from 0 binds the parcelled message directly and marks it as read, and a missing
        // parcel there leads to no request at all. Any other value fetches instead: with from 2,
        // the id taken from the parcel is passed to fetchMessage.
        if (from == 0) {
            message?.let {
                bindMessage(it)
                viewModel.markAsRead(messageId)
            }
        } else {
            viewModel.fetchMessage(messageId)
        }
        Analytics.track()
    }

    /**
     * Copies the title, body and notice time into the three text views.
     */
    fun bindMessage(message: PushMessage) {
        binding.tvTitle.text = message.title
        binding.tvContent.text = message.msg
        binding.tvTime.text = message.noticeTime
    }

}
