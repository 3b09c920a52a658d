/*
 * Back-press handler for PlNoSmsFrag, enabled from construction: it logs the event, tells
 * PhoneLoginHelper's callback that the "sms_login" page went back if a callback is set, and
 * finishes the hosting activity.
 */
package app.login.ui;

import androidx.activity.OnBackPressedCallback;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag;

public final class PhoneInputBackPressCallback extends OnBackPressedCallback {

    public final PlNoSmsFrag fragment;

    public PhoneInputBackPressCallback(PlNoSmsFrag fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        LogUtil.logError("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
        if (PhoneLoginHelper.INSTANCE.getMPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getMPlCallback().onPageBack("sms_login");
        }
        // The activity is finished whether or not a callback exists; requireActivity throws if the
        // fragment is no longer attached.
        this.fragment.requireActivity().finish();
    }

}
