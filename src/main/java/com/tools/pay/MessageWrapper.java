/*
 * A Gson model whose JSON key "message" maps to a nullable Message. The field stays null when the
 * key is absent.
 */
package com.tools.pay;

import com.google.gson.annotations.SerializedName;
import com.tools.pay.net.Message;

import org.jetbrains.annotations.Nullable;

public class MessageWrapper {
    @SerializedName("message")
    private @Nullable Message message;

    public final @Nullable Message getMessage() {
        return message;
    }

    public final void setMessage(@Nullable Message message) {
        this.message = message;
    }

    public MessageWrapper() {
    }
}
