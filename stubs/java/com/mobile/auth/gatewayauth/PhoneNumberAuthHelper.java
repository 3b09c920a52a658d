// Stand-in for the carrier one-key login SDK (not served). There is no carrier gateway here: the
// number comes from the device's SIM (TelephonyManager). The auth page (a dialog) shows it with an
// agreement box, a login button and the app's registered views; the login button, once the box is
// ticked, hands the listener a token: that number, Base64-encoded, which the login server stand-in
// reads back. No SIM number, no page and no token.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.mobile.auth.gatewayauth.model.TokenRet;
import java.nio.charset.StandardCharsets;

public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_PAGE_SHOWN = "600001";
    public static final String CODE_NO_NUMBER = "600011";

    private static PhoneNumberAuthHelper instance;
    private Context context;
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private int pageLayout;
    private AbstractPnsViewDelegate pageDelegate;
    private Dialog page;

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

    public void setUIClickListener(AuthUIControlClickListener l) {
        uiClickListener = l;
    }

    /** The app's own layout on the auth page, bound by the delegate once inflated. */
    public void setAuthPageView(int layoutId, AbstractPnsViewDelegate delegate) {
        pageLayout = layoutId;
        pageDelegate = delegate;
    }

    /** Shows the auth page for the SIM number (on ctx, an activity), or fails without a number. */
    public void getLoginToken(Context ctx, int timeoutMillis) {
        final String number = simNumber();
        new Handler(Looper.getMainLooper()).post(() -> {
            TokenResultListener l = listener;
            if (l == null) return;
            if (TextUtils.isEmpty(number)) {
                l.onTokenFailed(new TokenRet(CODE_NO_NUMBER, "no SIM number", null).toJsonString());
                return;
            }
            showPage(ctx, number);
            l.onTokenSuccess(new TokenRet(CODE_PAGE_SHOWN, "page shown", null).toJsonString());
        });
    }

    private void showPage(Context ctx, String number) {
        quitLoginPage();
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView shown = new TextView(ctx);
        shown.setText((number.replaceAll("^(\\d{3})\\d*(\\d{4})$", "$1****$2") + "  " + getCurrentCarrierName()).trim());
        content.addView(shown);
        CheckBox agree = new CheckBox(ctx);
        agree.setText("I agree to the carrier's terms of service");
        agree.setOnCheckedChangeListener((box, checked) -> uiClick(ctx, "700003", "{\"isChecked\":" + checked + "}"));
        Button login = new Button(ctx);
        login.setText("Log in with this number");
        login.setOnClickListener(v -> {
            uiClick(ctx, "700002", "{\"isChecked\":" + agree.isChecked() + "}");
            TokenResultListener l = listener;
            if (agree.isChecked() && l != null) {
                String token = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                l.onTokenSuccess(new TokenRet(CODE_SUCCESS, "ok", token).toJsonString());
            }
        });
        content.addView(login);
        content.addView(agree);
        if (pageDelegate != null) {
            View own = LayoutInflater.from(ctx).inflate(pageLayout, content, false);
            content.addView(own);
            pageDelegate.attach(own);
        }
        Dialog dialog = new Dialog(ctx);
        dialog.setContentView(content);
        // back leaves the page: the SDK reports the user's cancel
        dialog.setOnCancelListener(d -> {
            uiClick(ctx, "700000", null);
            TokenResultListener l = listener;
            if (l != null) l.onTokenFailed(new TokenRet("700000", "cancelled", null).toJsonString());
        });
        page = dialog;
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void uiClick(Context ctx, String code, String json) {
        if (uiClickListener != null) uiClickListener.onClick(code, ctx, json);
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
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name; // no operator name on the SIM
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        if (page != null) page.dismiss();
        page = null;
    }
}
