/*
 * Reads the unread message count in the background and publishes it for the home screen to
 * observe.
 */
package com.telvotor.identify.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiService
import com.tools.pay.PayPush
import kotlinx.coroutines.launch

/**
 * checkUnread() runs in viewModelScope, so it stops when the model is cleared.
 */
class MainViewModel(private val api: ApiService) : ViewModel() {

    private val unRead = MutableLiveData<Pair<Boolean, Int>>()

    /** Whether the count could be read, and the number of unread messages. */
    val unReadResult: LiveData<Pair<Boolean, Int>> = unRead

    fun checkUnread() {
        viewModelScope.launch {
            // Any exception gives (false, 0), so observers can tell a failed read from zero unread
            // messages.
            unRead.value = try {
                Pair(true, PayPush.getUnReadCount())
            } catch (e: Exception) {
                Pair(false, 0)
            }
        }
    }
}
