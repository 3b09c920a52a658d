/*
 * Exposes the pay library's push features. It offers a notification switch that is copied into
 * PayPush, plus push enabling and suspend calls for message detail, the paged list, the unread
 * count and marking a message read. Each call returns PayPush's result unchanged, including null.
 */
package com.base.subscribe

import com.tools.pay.PayPush
import com.tools.pay.entity.PushMessage

/**
 * * SubPush
 * * Description：内部发送通知能力
 */
object SubPush {

    /**
     * The setter writes the local field and then PayPush.notificationSwitch. The getter reads only
     * the local copy, so a change made directly on PayPush does not show here.
     */
    var notificationSwitch: Boolean = true
        set(value) {
            field = value
            PayPush.notificationSwitch = value
        }

    /**
     * 手动 开启关闭推送服务
     */
    fun enablePush(enable: Boolean, result: ((Boolean) -> Unit)?) {
        PayPush.enablePush(enable, result)
    }


    /**
     * 通过消息id获取 消息详情
     */
    suspend fun getMessageById(noticeId: String): PushMessage? {
        return PayPush.getMessageById(noticeId)
    }

    /**
     * 获取消息列表
     */
    suspend fun getMessageList(curPager: Int, pageSize: Int): List<PushMessage>? {
        // curPager is passed as curPage. Null results come straight from PayPush.
        return PayPush.getMessageList(
            curPage = curPager,
            pageSize = pageSize,
        )
    }

    /**
     * 获取未读消息数量
     */
    suspend fun getUnReadCount(): Int? {
        return PayPush.getUnReadCount()
    }

    /**
     *标记消息已读
     */
    suspend fun markRead(noticeId: String): Boolean? {
        return PayPush.markRead(noticeId = noticeId)
    }

    /**
     * 跳转系统设置页面
     */
    fun openNotificationSettings() {
        PayPush.openNotificationSettings()
    }

}
