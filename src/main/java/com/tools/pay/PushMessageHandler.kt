package com.tools.pay

import com.tools.pay.entity.PushMessage

/**
 * Handles a tap on a push notification.
 */
fun interface PushMessageHandler {
    fun onNotificationClick(message: PushMessage)
}
