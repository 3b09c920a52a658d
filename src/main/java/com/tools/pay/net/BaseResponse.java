package com.tools.pay.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * Server envelope: a message (code and info) and the payload in result.
 */
public class BaseResponse<T> {
    @SerializedName("message")
    private @Nullable Message message;

    @SerializedName("result")
    private @Nullable T result;

    public final @Nullable Message getMessage() {
        return message;
    }

    public final @Nullable T getResult() {
        return result;
    }

    /**
     * False when the message is missing.
     */
    public final boolean isSuccess() {
        return message != null && message.isSuccess();
    }
}
