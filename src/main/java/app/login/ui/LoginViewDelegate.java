/*
 * Sets up the custom views of the auth page once they have been created: each login row gets a
 * click listener and is shown or hidden from a flag. Most flags come from the
 * LoginPageConfigLoader passed in; the SMS row follows PhoneLoginHelper instead.
 */
package app.login.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class LoginViewDelegate extends AbstractPnsViewDelegate {

    public final LoginPageConfigLoader configLoader;

    public LoginViewDelegate(LoginPageConfigLoader configLoader) {
        this.configLoader = configLoader;
    }

    @Override
    public void onViewCreated(View view) {
        // The close button's listener receives this delegate.
        findViewById(R.id.ivPlClose).setOnClickListener(new OneKeyLoginCloseListener(this));
        // Each id looked up here must exist in the created layout, or the following call throws.
        View honorLogin = findViewById(R.id.llPlHonorLogin);
        // llPlHonorLogin shows only when configLoader.isAgreed is true; GONE also removes it from
        // the layout instead of leaving a gap.
        honorLogin.setVisibility(configLoader.isAgreed ? View.VISIBLE : View.GONE);
        honorLogin.setOnClickListener(new OneKeyLoginReportClickListener());
        View huaweiLogin = findViewById(R.id.llPlHuaWeiLogin);
        // llPlHuaWeiLogin follows isShowing, and its listener also receives this delegate.
        huaweiLogin.setVisibility(configLoader.isShowing ? View.VISIBLE : View.GONE);
        huaweiLogin.setOnClickListener(new OneKeyLoginButtonClickListener(this));
        View otherLogin = findViewById(R.id.llPlSmsLogin);
        // Inverted: a true getShowNoSmsLogin hides llPlSmsLogin.
        otherLogin.setVisibility(PhoneLoginHelper.INSTANCE.getShowNoSmsLogin() ? View.GONE : View.VISIBLE);
        otherLogin.setOnClickListener(new NoteLoginClickListener(this));
        View aliPayLogin = findViewById(R.id.llPLAliPayLogin);
        // llPLAliPayLogin follows isInitialized.
        aliPayLogin.setVisibility(configLoader.isInitialized ? View.VISIBLE : View.GONE);
        aliPayLogin.setOnClickListener(new AliPayLoginClickListener());
        View weChatLogin = findViewById(R.id.llPlWX);
        // llPlWX follows isChecked.
        weChatLogin.setVisibility(configLoader.isChecked ? View.VISIBLE : View.GONE);
        weChatLogin.setOnClickListener(new WeChatLoginClickListener());
    }
}
