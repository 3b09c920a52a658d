package androidx.camera.extensions;

import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.telvotor.identify.base.permission.request.InvisibleFragment;


/**
 * One adapter serves two unrelated callback interfaces. Each method casts a to the type it
 * expects, so the target must match the interface actually used or a ClassCastException follows.
 */
public final class c_2
        implements CallbackToFutureAdapter.Resolver,
        ActivityResultCallback {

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

}
