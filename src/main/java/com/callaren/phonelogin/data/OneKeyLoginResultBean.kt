package com.callaren.phonelogin.data

/** The login server's answer; message.code 200 is success. */
class OneKeyLoginResultBean : Bean {
    var message: Message? = null

    class Message {
        var code: Int? = null
        var messageInfo: String? = null
    }
}
