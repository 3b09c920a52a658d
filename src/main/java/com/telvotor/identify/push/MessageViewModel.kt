/*
 * Loads push messages page by page, fetches single messages and marks messages read through
 * MessageApi. Each outcome is posted as a status-and-data pair on its own LiveData from a
 * viewModelScope coroutine. Whenever a loaded page holds an unread message, an UnreadEvent also
 * goes out on EventBus.
 */
package com.telvotor.identify.push

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tools.pay.PayPush
import com.tools.pay.entity.PushMessage
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import q7.MessageApi
import r7.ResultStatus
import u7.UnreadEvent

class MessageViewModel constructor(private val api: MessageApi = PayPush) : ViewModel() {
    /**
     * Page counter that starts at 1. loadMessages moves it before each request and steps it back
     * when a page comes back empty or fails.
     */
    private var pageNumber = 1
    private val pageSize = 10

    val messageListLiveData by lazy { MutableLiveData<Pair<ResultStatus, List<PushMessage>>>() }

    val messageLiveData by lazy { MutableLiveData<Pair<ResultStatus, PushMessage?>>() }
    val readStatusLiveData by lazy { MutableLiveData<Pair<ResultStatus, Boolean>>() }

    fun loadMessages(isMore: Boolean = false) {
        if (isMore) pageNumber++ else pageNumber = 1
        viewModelScope.launch {
            try {
                var dataList = api.getMessageList(pageNumber, pageSize)
                var dataStatus: ResultStatus = ResultStatus.SUC
                if (dataList.isNotEmpty()) {
                    messageListLiveData.postValue(Pair(dataStatus, dataList))

                    if (dataList.any { !it.isRead }) {
                        EventBus.getDefault().post(UnreadEvent().apply { hasUnread = true })
                    }

                } else {
                    // Undoes the increment so the next load asks for the same page again. For
                    // example, if page 3 comes back empty, pageNumber returns to 2 and the next
                    // load retries page 3.
                    pageNumber--
                    messageListLiveData.postValue(Pair(dataStatus, emptyList()))
                }
            } catch (e: Exception) {
                pageNumber--
                var dataStatus: ResultStatus = ResultStatus.EXCEPTION
                messageListLiveData.postValue(Pair(dataStatus, emptyList()))
            }

        }
    }

    fun fetchMessage(id: String?) {
        if (id == null) return
        viewModelScope.launch {
            try {
                // A null result from the API is posted as FAIL with no message.
                api.getMessageById(id.toString())?.run {
                    messageLiveData.postValue(Pair(ResultStatus.SUC, this))
                } ?: messageLiveData.postValue(Pair(ResultStatus.FAIL, null))
            } catch (e: Exception) {
                messageLiveData.postValue(Pair(ResultStatus.EXCEPTION, null))
            }

        }
    }

    fun markAsRead(id: String?) {
        if (id == null) return
        viewModelScope.launch {
            try {
                // The API's boolean maps to SUC with true or FAIL with false, and an exception
                // posts EXCEPTION with false.
                if (api.markRead(id)) {
                    readStatusLiveData.postValue(Pair(ResultStatus.SUC, true))
                } else {
                    readStatusLiveData.postValue(Pair(ResultStatus.FAIL, false))
                }
            } catch (e: Exception) {
                readStatusLiveData.postValue(Pair(ResultStatus.EXCEPTION, false))
            }

        }
    }
}
