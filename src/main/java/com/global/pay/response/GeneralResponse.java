/*
 * Holds the return code and server time shared by responses, each field annotated with its key
 * name and read or written through plain accessors.
 */
package com.global.pay.response;

import androidx.annotation.Keep;

import e7.b_2;

@Keep
public class GeneralResponse {

    @b_2("ret")
    private int ret;

    public final int getRet() {
        return ret;
    }

    public final long getServerTime() {
        return serverTime;
    }

    public final void setRet(int ret) {
        this.ret = ret;
    }

    public final void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @b_2("serverTime")
    private long serverTime;
}
