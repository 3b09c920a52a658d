/*
 * Static checks that each return the boolean from an outside call: S.iej, SdkUtils.isProxyEnabled,
 * or S.idj or S.irtj. Each check turns UnsupportedApiException into false after logging an error
 * under the tag "detect". Other exceptions pass through to the caller.
 */
package com.hihonor.appmarketjointsdk.utils;

import android.content.Context;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.secure.android.common.detect.S;

import shield.shield.common.shield.shield.shield.shield.UnsupportedApiException;

import client.SdkUtils;

@Keep
public class DetectUtil {

    @Keep
    public static boolean isEmulator() {
        try {
            return S.iej();
        } catch (UnsupportedApiException e) {
            AmJointLog.e("detect", "unsupported isEmulator : " + e.getLocalizedMessage());
            // Returning false here means callers cannot tell an unsupported API from a negative
            // result.
            return false;
        }
    }

    @Keep
    public static boolean isProxy(Context context) {
        try {
            // The result comes only from SdkUtils; the context argument does not affect it.
            return SdkUtils.isProxyEnabled();
        } catch (UnsupportedApiException e) {
            AmJointLog.e("detect", "unsupported isProxy : " + e.getLocalizedMessage());
            return false;
        }
    }

    @Keep
    public static boolean isRooted() {
        try {
            // The OR short-circuits: S.irtj is not called when S.idj returns true.
            return S.idj() || S.irtj();
        } catch (UnsupportedApiException e) {
            AmJointLog.e("detect", "unsupported isRooted : " + e.getLocalizedMessage());
            return false;
        }
    }
}
