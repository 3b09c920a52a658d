/*
 * Click listener that forwards a click to PhoneLoginHelper's callback as onAliPayLogin with source
 * "one_key_login", doing nothing when no callback is set.
 */
package app.login.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class AliPayLoginClickListener implements View.OnClickListener {

    public AliPayLoginClickListener() { // 支付宝一键登录
    }

    @Override
    public void onClick(View v) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback()!=null){
            PhoneLoginHelper.INSTANCE.getPlCallback().onAliPayLogin("one_key_login");
        }
    }
}
