/*
 * Click handler that sends a "one_key_login" action to PhoneLoginHelper's callback and ignores the
 * click when no callback is registered.
 */
package app.login.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyLoginReportClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        PhoneLoginHelper phoneLoginHelper = PhoneLoginHelper.INSTANCE;

        if (phoneLoginHelper.getPlCallback() != null) {
            phoneLoginHelper.getPlCallback().onAction("one_key_login");
        }
    }
}
