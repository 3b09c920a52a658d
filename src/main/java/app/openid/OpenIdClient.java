/*
 * Asks a bound OpenID system service for this app's OUID over raw Binder. The connection callback
 * stores the service interface in service and notifies lock. getOpenId identifies the caller by
 * package name and SHA1 signature hash, caches both in fields, and sends one transaction. Holder
 * provides a single lazily created instance.
 */
package app.openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * OpenId 服务
 */
public final class OpenIdClient {
    /**
     * Holder idiom: instance is built the first time Holder is touched, and class initialization
     * guarantees a single construction.
     */
    public static final class Holder{
        public static final OpenIdClient instance = new OpenIdClient();
    }

    public OpenIdInterface service = null;
    public String packageName = null;
    public String signatureHash = null;
    public final Object lock = new Object();
    public final ServiceConnection connection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(final ComponentName name, final IBinder binder) {
            OpenIdInterface openIdService;
            if ( binder == null) {
                openIdService = null;
            } else {
                // An in-process implementation is used directly. Any other binder is wrapped in a
                // Proxy that forwards raw transactions.
                final IInterface remoteService = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                if ((remoteService == null) || !(remoteService instanceof OpenIdInterface)) {
                    openIdService = new OpenIdInterface.Stub.Proxy(binder);
                } else {
                    openIdService = (OpenIdInterface) remoteService;
                }
            }
            service = openIdService;
            // Wakes one thread waiting on lock. notify must be called while holding lock.
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName name) {
            service = null;
        }
    };

    public final String getOpenId(final Context context) throws RemoteException {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        // The hash is computed only while signatureHash is empty. A failed lookup leaves it null,
        // so the next call tries again.
        if (TextUtils.isEmpty(signatureHash)) {
            Signature[] signatures;
            try {
                signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatures = null;
            }
            String encrypt = null;
            if ((signatures != null) && signatures.length > 0) {
                final byte[] signature = signatures[0].toByteArray();
                final String type = "SHA1";
                try {
                    final MessageDigest instance = MessageDigest.getInstance(type);
                    byte[] res;
                    if (instance != null) {
                        res = instance.digest(signature);
                        final StringBuilder builder = new StringBuilder();
                        for (final byte b : res) {
                            // 256 | (b & 255) forces three hex digits, so substring(1, 3) keeps a
                            // zero-padded pair. For example, b = 0x0A gives "10a" and then "0a",
                            // and b = -1 gives "1ff" and then "ff". A 20-byte SHA1 digest becomes
                            // 40 lowercase characters.
                            builder.append(Integer.toHexString(256 | b & 255).substring(1, 3));
                        }
                        encrypt = builder.toString();
                    }
                } catch (final NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            signatureHash = encrypt;
        }
        // Needs onServiceConnected to have stored a Proxy in service before this call, because
        // this method does not wait on lock.
        final OpenIdInterface.Stub.Proxy proxy = (OpenIdInterface.Stub.Proxy) service;
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        final String openId;
        try {
            // Ask the OpenID service for the OUID of this package
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(signatureHash);
            data.writeString("OUID");
            // Code 1 with flags 0 is a blocking two-way call. readException rethrows any exception
            // the service wrote into reply.
            proxy.remote.transact(1, data, reply, 0);
            reply.readException();
            openId = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        if (TextUtils.isEmpty(openId)) {
            return "";
        } else {
            return openId;
        }
    }

}
