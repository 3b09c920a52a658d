/*
 * Close handler for the one-key login page. It reports a "one_key_login" event to the callback if
 * one is present, then asks the page's auth helper to quit the login page whether or not a
 * callback exists.
 */
package app.login.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyLoginCloseListener implements View.OnClickListener {
    public final LoginViewDelegate page;

    public OneKeyLoginCloseListener(LoginViewDelegate page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        PhoneLoginHelper phoneLoginHelper = PhoneLoginHelper.INSTANCE;
        if (phoneLoginHelper.getPlCallback() != null) {
            phoneLoginHelper.getPlCallback().onEvent("one_key_login");
        }
        page.configLoader.authHelper.quitLoginPage();
    }
}
