/*
 * Action that reports one-key login completion to PhoneLoginHelper's callback and returns null.
 * The callback must already be set.
 */
package app.login.ui;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.jvm.functions.Function0;

public final class OneKeyLoginAction implements Function0 {

    @Override
    public final Object invoke() {
        PhoneLoginHelper helper = PhoneLoginHelper.INSTANCE;
        helper.getPlCallback().onCompleted("one_key_login");
        return null;
    }
}
