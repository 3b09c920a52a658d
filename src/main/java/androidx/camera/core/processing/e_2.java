/*
 * Calls DefaultSurfaceProcessor.f on the target for opcode 0, and ProcessLifecycleOwner.a on it
 * for any other opcode.
 */
package androidx.camera.core.processing;

import androidx.lifecycle.ProcessLifecycleOwner;

public final class e_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;

    public e_2(int opcode, Object target) {
        this.a = opcode;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                DefaultSurfaceProcessor surfaceProcessor = (DefaultSurfaceProcessor) b;
                DefaultSurfaceProcessor.f(surfaceProcessor);
                break;
            }
            // Every nonzero opcode reaches this branch, so the target must then be a
            // ProcessLifecycleOwner or the cast fails.
            default: {
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) b;
                ProcessLifecycleOwner.a(lifecycleOwner);
            }
        }
    }
}
