/*
 * Fetches push messages from PayPush in viewModelScope coroutines. Each outcome is posted as a
 * ResultState to its own LiveData. loadMessages pages through the list with a mutable page
 * counter, getMessageDetail fetches one message by id, and readMessage marks one message as read.
 * Failures post status -1 with the caught exception, or with failCode -1 when the call yields no
 * result.
 */
package com.ixrivia.pay.push

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tools.pay.PayPush
import com.tools.pay.entity.PushMessage
import com.ixrivia.pay.DebugConfig
import kotlinx.coroutines.launch
import bus.BusHub

class MessageViewModel : ViewModel() {

    val messageListLiveData: MutableLiveData<ResultState<List<PushMessage>>> by lazy { MutableLiveData() }
    val messageReadLiveData: MutableLiveData<ResultState<Boolean>> by lazy { MutableLiveData() }
    val messageLiveData: MutableLiveData<ResultState<PushMessage>> by lazy { MutableLiveData() }
    val unReadLiveData: MutableLiveData<ResultState<Int>> by lazy { MutableLiveData() }

    /**
     * This is the page last requested and starts at 1. A refresh moves it forward, and an empty or
     * failed refresh moves it back, so it stays on the last page that returned data.
     */
    var page = 1
    val pageSize = 10

    fun loadMessages(refresh: Boolean) {

        // When refresh is false, the same page is requested again. For example, page 2 with
        // refresh true requests page 3.
        if (refresh) page++

        viewModelScope.launch {
            try {
                val res = PayPush.getMessageList(page, pageSize)

                if (res.isEmpty()) {
                    // Nothing on this page, step back so the next load asks for it again
                    if (refresh) page--
                    messageListLiveData.postValue(ResultState(body = emptyList()))
                } else {
                    messageListLiveData.postValue(ResultState(body = res))
                    // When any message on the fetched page is already read, this posts a
                    // DensityUtils with unreadChanged set to BusHub.
                    if (res.any { it.isRead }) {
                        BusHub.get().post(DensityUtils().apply { this.unreadChanged = true })
                    }
                }
            } catch (e: Exception) {
                // This reverses the earlier increment so the failed page is requested again on the
                // next refresh.
                if (refresh) page--
                messageListLiveData.postValue(ResultState(status = -1, exception = e))
            }
        }
    }

    fun getMessageDetail(id: String?) {
        if (id == null) return
        viewModelScope.launch {
            try {
                val res = PayPush.getMessageById(id)
                if (res != null) {
                    messageLiveData.postValue(ResultState(body = res))
                } else {
                    // A null message counts as a failure, with failCode -1 and no exception.
                    messageLiveData.postValue(ResultState(status = -1, failCode = -1))
                }
            } catch (e: Exception) {
                messageLiveData.postValue(ResultState(status = -1, exception = e))
            }
        }
    }

    fun readMessage(id: String?) {
        if (id == null) return
        viewModelScope.launch {
            try {
                if (PayPush.markRead(id)) {
                    messageReadLiveData.postValue(ResultState(body = true))
                } else {
                    messageReadLiveData.postValue(ResultState(status = -1, failCode = -1))
                }
            } catch (e: Exception) {
                if (DebugConfig.DEBUG_LOG) Log.i("message", "readMessage", e)
                messageReadLiveData.postValue(ResultState(status = -1, exception = e))
            }
        }
    }
}
