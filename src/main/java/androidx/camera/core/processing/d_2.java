/*
 * Two-field adapter whose field meanings depend on which interface method is called. As a
 * resolver, the fields hold a surface processor and a shader provider. As an insets listener, they
 * hold a verify-input fragment and its binding. Each method casts both fields and returns the
 * result of one static call.
 */
package androidx.camera.core.processing;

import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag;

import app.login.ui.PlVerifyInputBinding;

public final class d_2 implements CallbackToFutureAdapter.Resolver, OnApplyWindowInsetsListener {
    //DefaultSurfaceProcessor or PlVerifyInputFrag
    public final Object a;

    //ShaderProvider or PlVerifyInputBinding
    public final Object b;

    /**
     * The parameter names fit only the resolver use; for the insets use, the same two slots carry
     * the fragment and its binding.
     */
    public d_2(Object processor, Object shaderProvider) {
        this.a = processor;
        this.b = shaderProvider;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        DefaultSurfaceProcessor defaultProcessor = (DefaultSurfaceProcessor) a;
        ShaderProvider provider = (ShaderProvider) b;
        return DefaultSurfaceProcessor.b(defaultProcessor, provider, completer);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsetsCompat) {
        PlVerifyInputFrag verifyInputFrag = (PlVerifyInputFrag) a;
        PlVerifyInputBinding verifyInputBinding = (PlVerifyInputBinding) b;
        return PlVerifyInputFrag.applyWindowInsets(verifyInputFrag, verifyInputBinding, v, windowInsetsCompat);
    }
}
