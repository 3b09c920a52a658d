/*
 * Resolver that runs when a CallbackToFutureAdapter future is created. It forwards the stored
 * request, the processor and the new completer to InternalImageProcessor.b and returns that result
 * as the future's tag.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class i implements CallbackToFutureAdapter.Resolver {
    //processor
    public final InternalImageProcessor a;

    //request
    public final ImageProcessor.Request b;

    public i(InternalImageProcessor processor, ImageProcessor.Request request) {
        this.a = processor;
        this.b = request;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return InternalImageProcessor.b(b, a, completer);
    }
}
