/*
 * Gson fills code and messageInfo from the server's message object. isSuccess holds only for code
 * 200, and a missing code leaves 0, which counts as failure.
 */
package com.tools.pay.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * Result code of a server call; 200 means success.
 */
public class Message {
    @SerializedName("code")
    private int code;

    @SerializedName("messageInfo")
    private @Nullable String messageInfo;

    public final int getCode() {
        return code;
    }

    public final @Nullable String getMessageInfo() {
        return messageInfo;
    }

    public final boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "Message(code=" + code + ", messageInfo=" + messageInfo + ")";
    }
}
