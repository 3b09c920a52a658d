/*
 * Defers handing an exception to a target. Opcode 0 gives an ImageCaptureException to
 * TakePictureRequest.a. Any other opcode treats the target as a strict-mode policy and the
 * exception as a Violation for FragmentStrictMode.b.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

public final class r_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;
    public final Exception c;

    /**
     * The opcode is the last constructor argument here, unlike the other task classes, which take
     * it first.
     */
    public r_2(Object target, Exception exception, int opcode) {
        this.a = opcode;
        this.b = target;
        this.c = exception;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                TakePictureRequest pictureRequest = (TakePictureRequest) b;
                TakePictureRequest.a(pictureRequest, (ImageCaptureException) c);
                break;
            }
            default: {
                FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) b;
                FragmentStrictMode.b(policy, (Violation) c);
            }
        }
    }
}
