/*
 * Bundles an opcode and a target object into a Runnable, so that one class can defer any of five
 * unrelated single-target actions. The constructor only stores both values. When run executes, it
 * switches on the opcode, casts the target to the type that opcode expects and calls one method on
 * it. Each opcode must be paired with a target of the matching type: a mismatch throws
 * ClassCastException when the task runs, not when it is built.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.core.widget.ContentLoadingProgressBar;

import com.base.subscribe.base.SubBaseRenewalFragment;
import com.callaren.phonelogin.page.PlNoteLoginActivity;

public final class a_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;

    public a_2(int opcode, Object target) {
        this.a = opcode;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                SafeCloseImageReaderProxy imageReaderProxy = (SafeCloseImageReaderProxy) b;
                imageReaderProxy.safeClose();
                break;
            }
            case 1: {
                EncoderImpl encoder = (EncoderImpl) b;
                EncoderImpl.k(encoder);
                break;
            }
            case 2: {
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) b;
                ContentLoadingProgressBar.c(progressBar);
                break;
            }
            case 3: {
                SubBaseRenewalFragment renewalFragment = (SubBaseRenewalFragment) b;
                SubBaseRenewalFragment.runLoadingRunnable(renewalFragment);
                break;
            }
            // Any opcode outside 0 to 3 lands here, so an unknown value is treated as the slide-in
            // login panel action rather than ignored.
            default: {
                PlNoteLoginActivity loginActivity = (PlNoteLoginActivity) b;
                PlNoteLoginActivity.slideInNoSmsPanel(loginActivity);
            }
        }
    }
}
