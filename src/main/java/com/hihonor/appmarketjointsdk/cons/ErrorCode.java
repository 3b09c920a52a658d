/*
 * Lists status codes, each pairing an int with a message, grouped by number range: 10008–10032 for
 * SDK, GRS and privacy setup, 107xxx for service state, 202xxx–207xxx for account login, and
 * 307xxx for token and interface results. Messages mix Chinese and English. Every code is
 * distinct, but turning a number back into a constant means scanning values().
 */
package com.hihonor.appmarketjointsdk.cons;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;

/**
 * 返回Code
 */
@Keep
public enum ErrorCode {

    //SDK自身问题
    @Keep
    SDK_INIT_FAILED(10008,"sdk初始化失败"),
    @Keep
    SDK_LOAD_FAILED(10009,"sdk加载插件失败"),
    @Keep
    GRS_INIT_SUCCESS(10010,"grs初始化成功"),
    @Keep
    GRS_INIT_FAILD(10011,"grs初始化失败"),

    @Keep
    PROTOCOL_INIT_SUCCESS(10020,"隐私协议初始化成功，已同意协议签署"),
    @Keep
    PROTOCOL_INIT_FAILD(10021,"隐私协议初始化失败，隐私协议未签署"),
    @Keep
    PROTOCOL_INIT_NO_PERMISSION(10022,"/隐私协议签署，ipc调用无权限"),
    @Keep
    PROTOCOL_INIT_SIGIN_ERROR(10023,"/隐私协议签署失败"),

    @Keep
    USER_PRIVACY_NOT_AGREE(10030,"User agreement not agreed"),


    @Keep
    USER_PRIVACY_CHECKING_TASK(10031,"no need to repeat check"),
    @Keep
    USER_PRIVACY_MARKET_PRIVACY_ERROR(10032,"market agreement error"),

    //SDK本身
    @Keep
    SDK_STATE_NO_SUPPORT(107006,"The current region does not support this service"),
    @Keep
    GAME_STATE_DISAGREE_PROTOCOL(107014,"用户不同意联运隐私协议。"),

    /**
     * 登录、登出返回码
     */
    @Keep
    SIGN_IN_AUTH(202002,""),
    @Keep
    USER_ACCOUNT_NOT_LOGIN(207013,"Not login in the Honor account"),
    @Keep
    REMOVE_ACCOUNT(207014,"remove Honor account"),
    @Keep
    NOT_INSTALLED_HONHORID(207016,"not installed honorid"),
    @Keep
    USER_ACCOUNT_NOT_AUTH(207017,"login auth has not been approved, please doLogin first"),

    /**
     * SDK返回Token错误码
     */
    @Keep
    SDK_TOKEN_INVALID(307001,"sdk token is invalid"),
    @Keep
    SDK_TOKEN_EXPIRED(307002,"sdk token has expired"),
    @Keep
    SDK_TOKEN_LOGIN_INVALID(307003,"sdk login status invalid"),

    /**
     * SDK接口返回码
     */
    @Keep
    GAME_STATE_FAILED(307005,"Common sdk interface failure return code."),
    @Keep
    GAME_STATE_CALLBACK_NULL(307013,"Data returns empty"),
    /**
     * Declared after 307013, so values() and ordinal order do not follow numeric order; sort by
     * getCode() when order matters.
     */
    @Keep
    GAME_STATE_NOT_APPROVED(307007,"The current application has not been approved");


    /**
     * These fields are public and non-final, so an assignment here changes that constant's code or
     * message process-wide.
     */
    public int code;
    public String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "ErrorCode{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
