/*
 * Fixed set of three outcome values, each carrying a code, an origin error code and a message;
 * every constant passes -1 as its origin code.
 */
package com.hihonor.appmarketjointsdk.callback;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;

/**
 *  处理结果码
 */
@Keep
public enum RESULT {
    OK(1001,-1,"success"),
    CANCEL(1004,-1,"cancel"),
    FAIL(1010,-1,"fail");

    /**
     * These fields are public and non-final, so assigning to them changes the value seen through
     * every reference to that constant for the whole process.
     */
    public int code;
    /**
     * The constructor always overwrites this initializer, so each constant's value comes from its
     * declaration.
     */
    public int originErrorCode=-1;
    public String errorMsg;

    RESULT(int code, int originErrorCode, String errorMsg) {
        this.code = code;
        this.originErrorCode = originErrorCode;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getOriginErrorCode() {
        return originErrorCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "RESULT{" +
                "code=" + code +
                ", originErrorCode=" + originErrorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
