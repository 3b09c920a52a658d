/*
 * Minimal Binder interface for the OpenID service. Stub.Proxy only holds the remote IBinder and
 * returns it from asBinder, so callers such as OpenIdClient build and send transactions
 * themselves.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OpenIdInterface extends IInterface {

    abstract class Stub extends Binder implements OpenIdInterface {

        public static final int defaultCode = 0 ;
        public static final class Proxy implements OpenIdInterface {
            public final IBinder remote;
            public Proxy(final IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
