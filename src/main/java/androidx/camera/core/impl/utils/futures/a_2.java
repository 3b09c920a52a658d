/*
 * Acts as one adapter object that can serve as a future resolver, an activity result callback or a
 * window insets listener. Each callback forwards to a static method that takes the delegate as its
 * first argument.
 */
package androidx.camera.core.impl.utils.futures;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;
import com.telvotor.identify.base.permission.request.InvisibleFragment;

import future.SourceFuture;

/**
 * One delegate serves three interfaces, and each method casts a to its own type. Only the method
 * that matches the delegate passed in may be called.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver, ActivityResultCallback, ViewUtils.OnApplyWindowInsetsListener {
    //delegate
    public final Object a;

    public a_2(Object delegate) {
        this.a = delegate;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Bridges a SourceFuture into a CallbackToFutureAdapter future: Futures.a receives the
        // completer, and whatever it returns becomes the resolver's tag for the new future.
        SourceFuture future = (SourceFuture) a;
        return Futures.a(future, completer);
    }

    @Override
    public void onActivityResult(Object result) {
        InvisibleFragment invisibleFragment = (InvisibleFragment) a;
        ActivityResult activityResult = (ActivityResult) result;
        InvisibleFragment.handleActivityResult(invisibleFragment);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // The view, the insets and the relative padding pass through unchanged, and the insets
        // SearchView.a produces are returned to the caller.
        SearchView searchView = (SearchView) a;
        return SearchView.a(searchView, v, insets, padding);
    }
}
