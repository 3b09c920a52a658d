/*
 * Click handler for the one-key login button that does nothing unless PhoneLoginHelper has a
 * callback. When the page's defaultFlag is off, or privacy was already accepted, it reports
 * "one_key_login" completion at once. Otherwise it shows a PrivacyDialog over the top activity
 * that runs OneKeyLoginAction on confirmation. With no top activity, it shows a toast asking the
 * user to read the privacy terms first.
 */
package app.login.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.R;

public final class OneKeyLoginButtonClickListener implements View.OnClickListener {
    public final LoginViewDelegate page;

    public OneKeyLoginButtonClickListener(LoginViewDelegate page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        PhoneLoginHelper helper = PhoneLoginHelper.INSTANCE;
        if (helper.getPlCallback() != null) {
            if (page.configLoader.defaultFlag) {
                if (helper.getOneKeyPrivacyState()) {
                    helper.getPlCallback().onCompleted("one_key_login");
                } else {
                    Activity top = helper.getTopActivity();
                    if (top != null) {
                        PrivacyDialog privacyDialog = new PrivacyDialog(top, new OneKeyLoginAction());
                        privacyDialog.show();
                    } else {
                        Toast.makeText(PhoneLoginHelper.application, R.string.pl_str_login_before_read_privacy,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                helper.getPlCallback().onCompleted("one_key_login");
            }
        }
    }

}
