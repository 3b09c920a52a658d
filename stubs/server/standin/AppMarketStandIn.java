// Stand-in for the Honor app-market app as the joint SDK's plugin reaches it (a content provider
// of that app). It keeps the Honor account signed in on the device and the requests it received.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppMarketStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.appmarket.jointsdk";
    private static final int OK = 1001, CANCEL = 1004, FAIL = 1010;

    /** Account JSON of the Honor id signed in on the device, null when none. */
    public volatile String deviceAccount;
    private volatile boolean loggedIn;
    public final List<Integer> requestCodes = new CopyOnWriteArrayList<>();

    @Override
    public Bundle call(String method, String seq, Bundle extras) {
        int code = extras.getInt("requestCode");
        requestCodes.add(code);
        switch (code) {
            case 5101: // login: the device's Honor account authorises the app
                if (deviceAccount == null) return answer(CANCEL, "no Honor account signed in");
                loggedIn = true;
                return answer(OK, deviceAccount);
            case 5102: // auth cancel
            case 5105: // logout
                loggedIn = false;
                return answer(OK, null);
            case 5103: // account info
                return loggedIn ? answer(OK, deviceAccount) : answer(207017, "not logged in");
            case 5104: // is logged in
                return answer(OK, String.valueOf(loggedIn));
            case 5000: // report
            case 5001: // init
            case 5201: // plugin ready
                return answer(OK, extras.getString("params"));
            default:
                return answer(FAIL, "unknown request " + code);
        }
    }

    private static Bundle answer(int resultCode, String result) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        bundle.putString("result", result);
        return bundle;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] a) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues v, String s, String[] a) {
        return 0;
    }
}
