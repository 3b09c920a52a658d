/*
 * Handles the back press on the phone-input fragment. It logs the press, reports an "sms_login"
 * event to the PhoneLoginHelper listener when one is registered, then finishes the hosting
 * activity.
 */
package app.login.ui;

import androidx.activity.OnBackPressedCallback;

import com.ixrivia.pay.login.LoginEventListener;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

public final class BackPressSmsLoginCallback extends OnBackPressedCallback {

    public final PlPhoneInputFrag fragment;

    public BackPressSmsLoginCallback(PlPhoneInputFrag frag) {
        // Passing true registers the callback as enabled, so it intercepts back presses from the
        // start.
        super(true);
        fragment = frag;
    }

    @Override
    public final void handleOnBackPressed() {
        LogUtil.logDebug("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
        PhoneLoginHelper helper = PhoneLoginHelper.INSTANCE;
        LoginEventListener callback = helper.getMPlCallback();
        if (callback != null) {
            callback.onEvent("sms_login");
        }
        fragment.requireActivity().finish();
    }
}
