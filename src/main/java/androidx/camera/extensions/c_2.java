package androidx.camera.extensions;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.impl.utils.f_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.callback.ApiRequestCallback;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.telvotor.identify.base.permission.request.InvisibleFragment;

import java.util.HashMap;

import client.DispatcherClient;
import app.threads.ThreadPoolHolder;

/**
 * One adapter serves three unrelated callback interfaces. Each method casts a to the type it
 * expects, so the target must match the interface actually used or a ClassCastException follows.
 */
public final class c_2
        implements CallbackToFutureAdapter.Resolver,
        ActivityResultCallback,
        ApiRequestCallback {

    public final Object a;

    public c_2(Object target) {
        this.a = target;
    }

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        return ExtensionsManager.b((ExtensionsManager) this.a, completer);
    }

    @Override
    public final void onActivityResult(Object result) {
        InvisibleFragment.handleActivityResult((InvisibleFragment) this.a);
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        // a holds the sequence id built when the request was sent, which is the key its callback
        // was stored under.
        String seq = (String) this.a;
        HashMap<String, APICallback> pendingCallbacks =
                DispatcherClient.pendingCallbacks;
        StringBuilder sb = new StringBuilder("apiResult success requestCode: ");
        sb.append(apiResult.requestCode);
        AmJointLog.d("AMJointDispatcherClient", sb.toString());
        // Failures in the lookup or posting are logged and swallowed, so they never reach the code
        // delivering the result.
        try {
            APICallback callback = pendingCallbacks.get(seq);
            // A missing entry is skipped silently. A found callback is handed to
            // ThreadPoolHolder.postToMain rather than invoked on the current thread.
            if (callback != null) {
                ThreadPoolHolder.postToMain(new f_2(1, apiResult, callback));
            }
        } catch (Exception e) {
            AmJointLog.e("AMJointDispatcherClient", "onResult:", e);
        } finally {
            // The callback is only delivered once, so it is dropped in every case
            pendingCallbacks.remove(apiResult.seq);
        }
    }
}
