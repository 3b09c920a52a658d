/*
 * Handles clicks reported by the gateway auth page: the optional JSON payload is parsed once, then
 * the string code selects the action. Some codes close the page or open a protocol page through
 * the LoginPageConfigLoader held in target, one stores the privacy checkbox state in
 * PhoneLoginHelper, and the rest are only logged under the DialogBottomConfig tag.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import app.login.ui.LogUtil;
import app.login.ui.LoginPageConfigLoader;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneLoginClickHandler implements AuthUIControlClickListener {

    /**
     * Either a LoginPageConfigLoader or, from the no-argument constructor, a Stack; codes 700000,
     * 700004, 700009, 700010 and 700011 cast it to LoginPageConfigLoader, so they require the
     * loader constructor.
     */
    public final Object target;

    public PhoneLoginClickHandler() {
        this.target = new Stack<>();
    }

    public PhoneLoginClickHandler(LoginPageConfigLoader loginPageConfigLoader) {
        this.target = loginPageConfigLoader;
    }

    @Override
    public void onClick(String code, Context context, String json) {
        JSONObject jsonObject;
        try {
            // A null or empty payload leaves jsonObject null; invalid JSON gives an empty object,
            // on which optBoolean returns false and optString returns an empty string.
            if (!TextUtils.isEmpty(json)) {
                jsonObject = new JSONObject(json);
            } else {
                jsonObject = null;
            }
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        // Switching on a String throws NullPointerException if code is null.
        switch (code) {
            // Closes the login page through the loader's authHelper.
            case "700000":
                LogUtil.logError("DialogBottomConfig", "\u70b9\u51fb\u4e86\u6388\u6743\u9875\u9ed8\u8ba4\u8fd4\u56de\u6309\u94ae");
                ((LoginPageConfigLoader) target).authHelper.quitLoginPage();
                break;
            case "700001":
                LogUtil.logError("DialogBottomConfig",
                        "\u70b9\u51fb\u4e86\u6388\u6743\u9875\u9ed8\u8ba4\u5207\u6362\u5176\u4ed6\u767b\u5f55\u65b9\u5f0f");
                break;
            case "700002":
                jsonObject.optBoolean("isChecked");
                break;
            case "700003": {
                // A missing payload counts as unchecked; for example a payload {"isChecked":true}
                // stores true, while a null payload stores false.
                boolean checked = jsonObject != null ? jsonObject.optBoolean("isChecked") : false;
                PhoneLoginHelper.INSTANCE.setOneKeyPrivacyState(checked);
                LogUtil.logError("DialogBottomConfig", "checkbox\u72b6\u6001\u53d8\u4e3a" + checked);
                break;
            }
            case "700004": {
                // An absent key gives an empty name or url, which is passed on unchanged to
                // openProtocolPage.
                String name = jsonObject.optString("name");
                String url = jsonObject.optString("url");
                LogUtil.logError("DialogBottomConfig", "\u70b9\u51fb\u534f\u8bae\uff0cname: " + name + ", url: " + url);
                ((LoginPageConfigLoader) target).openProtocolPage(url, name);
                break;
            }
            // Same handling as 700004; only the logged message differs.
            case "700009": {
                String name = jsonObject.optString("name");
                String url = jsonObject.optString("url");
                LogUtil.logError("DialogBottomConfig",
                        "\u4e8c\u6b21\u5f39\u7a97\u70b9\u51fb\u534f\u8bae\uff0cname: " + name + ", url: " + url);
                ((LoginPageConfigLoader) target).openProtocolPage(url, name);
                break;
            }
            // 700010 and 700011 close the page the same way as 700000, differing only in the
            // logged message.
            case "700010":
                LogUtil.logError("DialogBottomConfig",
                        "\u7528\u6237\u8c03\u7528userControlAuthPageCancel\u540e\u4f7f\u7528\u5de6\u4e0a\u89d2\u8fd4\u56de\u6309\u94ae\u8fd4\u56de\u4ea4\u7531sdk\u63a5\u5165\u65b9\u63a7\u5236");
                ((LoginPageConfigLoader) target).authHelper.quitLoginPage();
                break;
            case "700011":
                LogUtil.logError("DialogBottomConfig",
                        "\u7528\u6237\u8c03\u7528userControlAuthPageCancel\u540e\u4f7f\u7528\u7269\u7406\u8fd4\u56de\u952e\u8fd4\u56de\u4ea4\u7531sdk\u63a5\u5165\u65b9\u63a7\u5236");
                ((LoginPageConfigLoader) target).authHelper.quitLoginPage();
                break;
            // Unlisted codes are just logged with the parsed payload, which prints as null when
            // there was none.
            default:
                LogUtil.logError("DialogBottomConfig",
                        "code " + code + "jsonObj = " + jsonObject);
                break;
        }
    }
}
