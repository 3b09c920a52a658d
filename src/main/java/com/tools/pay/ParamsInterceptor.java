/*
 * An OkHttp interceptor that adds device, app, locale, network and account query parameters to
 * every outgoing request URL before passing it on. The constructor takes the context, version
 * data, channel and business user id from the SDK singletons once. Each intercept call reads fresh
 * values for the screen size, token, language, country and timestamp. The operator code, app code
 * and origin code are worked out lazily and cached in fields for later requests. The signature
 * parameter "vc" ties the token, package, version name, language and timestamp together through
 * DeviceUtils.digest.
 */
package com.tools.pay;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import codec.StringCodec;

import com.xhroi.report.sdk.ReportCore;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ParamsInterceptor implements Interceptor {
    public String channel = "";
    /**
     * This field is static, so building any new interceptor overwrites the value for every
     * instance. The value comes from PrefStore at that moment.
     */
    public static @Nullable String businessUserId;
    public String operatorCode = "";
    public String appCode = null;
    public String originCode = null;
    public final Context context;
    public final String versionCode;
    public final String versionName;

    public ParamsInterceptor() {
        this.context = PaySdk.INSTANCE.getContext();
        this.versionCode = DeviceUtils.getVersionCode(context);
        this.versionName = AccountManager.INSTANCE.getAppVersion();
        channel = DeviceUtils.getChannel(this.context);
        businessUserId = PrefStore.INSTANCE.getBusinessUserId2();
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final HttpUrl.Builder urlBuilder = request.url().newBuilder();
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final String token = AccountManager.INSTANCE.getToken();
        final String packageName = context.getPackageName();
        String lang = Locale.getDefault().getLanguage();
        // Falls back to "cn" when the default locale gives no language. The same fallback value
        // then goes into both the "lang" parameter and the signature.
        if (TextUtils.isEmpty(lang)) {
            lang = "cn";
        }
        // The timestamp is the current time in milliseconds as a decimal string. The same string
        // is used for "ts" and in the signature, so the two always match.
        String ts = "" + System.currentTimeMillis();
        String originCodeValue = "";
        urlBuilder.addQueryParameter("w", "" + dm.widthPixels);
        urlBuilder.addQueryParameter("h", "" + dm.heightPixels);
        urlBuilder.addQueryParameter("model", Build.MODEL);
        urlBuilder.addQueryParameter("vendor", Build.MANUFACTURER);
        urlBuilder.addQueryParameter("brand", Build.BRAND);
        urlBuilder.addQueryParameter("sdk", "" + Build.VERSION.SDK_INT);
        urlBuilder.addQueryParameter("dpi", "" + dm.densityDpi);
        urlBuilder.addQueryParameter("pkg", packageName);
        urlBuilder.addQueryParameter("v", String.valueOf(versionCode));
        urlBuilder.addQueryParameter("vn", versionName);
        urlBuilder.addQueryParameter("lang", lang);
        urlBuilder.addQueryParameter("os", "android");
        // The operator code is looked up only while it is still empty. A non-empty result is
        // cached for later requests. If the result is empty, the lookup is retried on the next
        // request. Any exception is printed and leaves the code empty.
        if (TextUtils.isEmpty(operatorCode)) {
            String operator = "";
            if (this.context != null) {
                try {
                    TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (manager != null) {
                        operator = manager.getNetworkOperator();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            operatorCode = operator;
        }
        urlBuilder.addQueryParameter("op", operatorCode);
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            country = "CN";
        }
        urlBuilder.addQueryParameter("locale", country);
        urlBuilder.addQueryParameter("ntt", DeviceUtils.getNetworkType(context) + "");
        urlBuilder.addQueryParameter("ts", ts);
        urlBuilder.addQueryParameter("tk", token);
        // request signature over token, package, version, language and timestamp
        String vc = DeviceUtils.digest(token + packageName + versionName + lang + ts + "SIGN_SALT_PLACEHOLDER");
        urlBuilder.addQueryParameter("vc", vc);
        urlBuilder.addQueryParameter("anid", "");
        // The encoded app key is computed once and then reused for every later request.
        if (TextUtils.isEmpty(appCode)) {
            appCode = StringCodec.encode(ReportCore.getAppKey());
        }
        urlBuilder.addQueryParameter("a_code", appCode);
        urlBuilder.addQueryParameter("oaid", "");
        final String oaid = AccountManager.oaid;
        if (!TextUtils.isEmpty(oaid)) {
            // The origin code is encoded from the oaid only once and then cached. When the oaid is
            // empty, "o_code" is sent as an empty string.
            if (TextUtils.isEmpty(originCode)) {
                originCode = StringCodec.encode(oaid);
            }
            originCodeValue = originCode;
        }
        urlBuilder.addQueryParameter("o_code", originCodeValue);
        urlBuilder.addQueryParameter("channel", channel);
        // The parameter is added only when a business user id is set. Otherwise the key is left
        // out altogether.
        if (!TextUtils.isEmpty(businessUserId)) {
            urlBuilder.addQueryParameter("businessUserId", businessUserId);
        }

        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
    }
}
