/*
 * Closes a deferrable surface for opcode 0, and otherwise calls ContentLoadingProgressBar.d on a
 * progress bar.
 */
package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.core.widget.ContentLoadingProgressBar;

public final class k_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;

    public k_2(int opcode, Object target) {
        this.a = opcode;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                DeferrableSurface outputSurface = (DeferrableSurface) b;
                outputSurface.close();
                break;
            }
            // Every nonzero opcode lands here, so the target must then be a
            // ContentLoadingProgressBar.
            default: {
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) b;
                ContentLoadingProgressBar.d(progressBar);
            }
        }
    }
}
