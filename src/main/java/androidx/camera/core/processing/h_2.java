/*
 * Deferred task with an opcode and three objects. Opcode 0 runs an image processing step by
 * passing the request, processor and completer to InternalImageProcessor.a, with the request
 * first. Any other opcode reports a throwable to a retrofit callback's onFailure.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import retrofit2.i$a_2$a;

public final class h_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The opcode comes last; for the failure case, b holds the call, c the callback and d the
     * throwable.
     */
    public h_2(Object processor, Object completer, Object request, int opcode) {
        this.a = opcode;
        this.b = processor;
        this.c = completer;
        this.d = request;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                InternalImageProcessor imageProcessor = (InternalImageProcessor) b;
                CallbackToFutureAdapter.Completer adapterCompleter = (CallbackToFutureAdapter.Completer) c;
                ImageProcessor.Request mRequest = (ImageProcessor.Request) d;
                InternalImageProcessor.a(mRequest, imageProcessor, adapterCompleter);
                break;
            }
            default: {
                i$a_2$a apiCall = (i$a_2$a) b;
                retrofit2.d_2 target = (retrofit2.d_2) c;
                Throwable t = (Throwable) d;
                target.onFailure(t);
            }
        }
    }
}
