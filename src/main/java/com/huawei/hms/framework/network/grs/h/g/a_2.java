/*
 * Supplies the HTTPS pieces for this package: one shared hostname verifier for every caller, and a
 * new socket factory on each call, built from a BKS keystore read out of the app's assets.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import ssl.BksKeyStore;
import ssl.PinnedSslSocketFactory;
import verifier.HostnameVerifierImpl;

public class a_2 {
    /**
     * Built once when the class loads, so every caller of a() gets this same verifier object.
     */
    private static final HostnameVerifier a = new HostnameVerifierImpl();

    public static HostnameVerifier a() {
        return a;
    }

    /**
     * Each call reopens the asset and builds a new factory. Any I/O, algorithm or key-management
     * failure becomes an AssertionError, so callers never handle a checked exception or a null.
     */
    public static SSLSocketFactory a(Context context) {
        try {
            // The asset path is the brand prefix returned by GrsApp followed by grs_sp.bks.
            InputStream stream = context.getAssets().open(
                    GrsApp.getInstance().getBrand("/") + "grs_sp" + ".bks");
            BksKeyStore tm = new BksKeyStore(stream);
            return new PinnedSslSocketFactory(tm);
        } catch (IOException e) {
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }
}
