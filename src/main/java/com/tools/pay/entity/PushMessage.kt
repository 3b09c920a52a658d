/*
 * Message record that Gson fills from JSON and that can also travel through an Android Parcel or
 * Java serialization. writeToParcel writes six fields in a fixed order, and the Parcel constructor
 * reads them back in that same order, so both must change together.
 */
package com.tools.pay.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 消息
 */
class PushMessage() : Parcelable, Serializable {
    @SerializedName("id")
    var id: String = ""

    // 标题
    @SerializedName("title")
    var title: String? = null

    // 内容
    @SerializedName("msg")
    var msg: String? = null

    // 消息类型
    @SerializedName("msgType")
    var msgType: String? = null

    // 消息通知时间
    @SerializedName("noticeTime")
    var noticeTime: String? = null

    // 是否已读,1:已读
    @SerializedName("isRead")
    var read: Int = 0

   /**
    * Only the value 1 counts as read; 0 or any other number means unread.
    */
   val isRead: Boolean
       get() = read == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.title)
        parcel.writeString(this.msg)
        parcel.writeString(this.msgType)
        parcel.writeString(this.noticeTime)
        parcel.writeInt(this.read)
    }

    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage {
            return PushMessage(parcel)
        }

        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // A null string from the parcel becomes empty, since id is non-null.
        this.id = parcel.readString()?:""
        this.title = parcel.readString()
        this.msg = parcel.readString()
        this.msgType = parcel.readString()
        this.noticeTime = parcel.readString()
        this.read = parcel.readInt()
    }
}
