// Stand-in for the carrier one-key login SDK (not served). There is no carrier gateway here: the
// number comes from the device's SIM (TelephonyManager), and the token handed to the listener is
// that number, Base64-encoded, which the login server stand-in reads back. No SIM number, no token.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import com.mobile.auth.gatewayauth.model.TokenRet;
import java.nio.charset.StandardCharsets;

public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_PAGE_SHOWN = "600001";
    public static final String CODE_NO_NUMBER = "600011";

    private static PhoneNumberAuthHelper instance;
    private Context context;
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    private String simNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Shows the (here invisible) auth page, then hands over the token, or fails without a number. */
    public void getLoginToken(Context ctx, int timeoutMillis) {
        final String number = simNumber();
        new Handler(Looper.getMainLooper()).post(() -> {
            TokenResultListener l = listener;
            if (l == null) return;
            if (TextUtils.isEmpty(number)) {
                l.onTokenFailed(new TokenRet(CODE_NO_NUMBER, "no SIM number", null).toJsonString());
                return;
            }
            l.onTokenSuccess(new TokenRet(CODE_PAGE_SHOWN, "page shown", null).toJsonString());
            TokenResultListener next = listener;
            if (next != null) {
                String token = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                next.onTokenSuccess(new TokenRet(CODE_SUCCESS, "ok", token).toJsonString());
            }
        });
    }

    public void accelerateLoginPage(int timeoutMillis, PreLoginResultListener l) {
        String number = simNumber();
        if (TextUtils.isEmpty(number)) {
            l.onTokenFailed(getCurrentCarrierName(), CODE_NO_NUMBER);
        } else {
            l.onTokenSuccess(getCurrentCarrierName());
        }
    }

    public String getCurrentCarrierName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
