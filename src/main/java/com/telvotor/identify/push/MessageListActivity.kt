/*
 * Shows a paged list of push messages, opens a tapped message in a detail screen, and marks that
 * row read when a read-success event arrives. The view model's message list LiveData feeds the
 * adapter through an observer. A scroll listener asks for the next page once the last row is
 * visible, and isLoadingMore keeps page requests from overlapping. selectedPosition carries the
 * tapped row from the click handler to the EventBus subscriber, which is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.telvotor.identify.push

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.identify.R
import o7.MessageTipDialog
import o7.ObserverAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import u7.MessageReadEvent
import w7.DensityUtils
import x7.ActivityInitializer
import x7.BaseActivity
import x7.MessageAdapter
import x7.MessageObserver
import z7.BannerViewBinding

class MessageListActivity : BaseActivity() {

    @JvmField
    var loadOnStart: Boolean = false

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    lateinit var binding: BannerViewBinding
    private val viewModel by viewModels<MessageViewModel>()

    var isLoadingMore = false
    private var selectedPosition = DEFAULT_POSITION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BannerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.apply {
            setTitleColor(Color.BLACK)
            setTitle(R.string.menu_message)
            applyStatusBarHeight()
        }

        // Registers only once, and onDestroy undoes the registration so the bus stops delivering
        // events to a destroyed activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModel.messageListLiveData.observe(this, ObserverAdapter(2, MessageObserver(this)))

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MessageAdapter(
                onMoreClick = {
                    MessageTipDialog(this@MessageListActivity).show()
                },
                onMessageClick = { position, message ->
                    try {
                        // Remembered so onMessageReadEvent knows which row to refresh after the
                        // detail screen reports a read.
                        selectedPosition = position
                        startActivity(
                            Intent(this@MessageListActivity, MessageDetailActivity::class.java).apply {
                                putExtra("from", DEFAULT_POSITION)
                                putExtra("message", message)
                            }
                        )
                    } catch (_: Exception) {
                    }
                }
            )
            addItemDecoration(SpacingDecoration(this))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = rv.layoutManager as LinearLayoutManager
                    // This is the index of the final adapter row. With 11 rows it is 10, so a
                    // request starts as soon as row 10 is on screen, and isLoadingMore stops
                    // repeat requests while scrolling continues.
                    val totalItemCount = layoutManager.itemCount - 1
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    if (!isLoadingMore && totalItemCount <= lastVisibleItem) {
                        isLoadingMore = true
                        viewModel.loadMessages(true)
                    }
                }
            })
        }

        // Set before the first load so scroll callbacks during the initial request don't start a
        // second one.
        isLoadingMore = true

        if (loadOnStart) {
            viewModel.loadMessages(true)
        } else {
            viewModel.loadMessages()
        }

        ActivityInitializer.attach(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReadEvent(event: MessageReadEvent) {
        // Row 0 is never updated, and because selectedPosition starts at 0, an event that arrives
        // before any tap changes nothing.
        if (event.success && selectedPosition > 0) {
            val adapter = binding.recyclerView.adapter as MessageAdapter
            val position = selectedPosition
            // the item list is offset by one from the adapter positions
            adapter.items[position - 1].read = 1
            adapter.notifyItemChanged(position)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private class SpacingDecoration(private val recyclerView: RecyclerView) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every row after the first gets 22dp below it, while position 0 and views with no
            // adapter position (-1) get no offset.
            val position = parent.getChildAdapterPosition(view)
            if (position > 0) {
                outRect.bottom = DensityUtils.dp2px(recyclerView.context, 22)
            }
        }
    }
}
