/*
 * Holds an opcode, a target and one argument so that a two-argument static call can run later.
 * Opcode 0 passes a picture request and its output file results to TakePictureRequest.b. Opcode 1
 * passes a profile installer initializer and a Context to ProfileInstallerInitializer.a.
 */
package androidx.camera.core.imagecapture;

import android.content.Context;

import androidx.camera.core.ImageCapture;
import androidx.profileinstaller.ProfileInstallerInitializer;


public final class q_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;
    public final Object c;

    public q_2(int opcode, Object target, Object argument) {
        this.a = opcode;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        // Only opcodes 0 and 1 have cases and there is no default, so any other opcode makes run
        // do nothing.
        switch (a) {
            case 0: {
                TakePictureRequest pictureRequest = (TakePictureRequest) b;
                ImageCapture.OutputFileResults fileResults = (ImageCapture.OutputFileResults) c;
                TakePictureRequest.b(pictureRequest, fileResults);
                break;
            }
            case 1: {
                ProfileInstallerInitializer installerInitializer = (ProfileInstallerInitializer) b;
                Context context = (Context) c;
                ProfileInstallerInitializer.a(installerInitializer, context);
                break;
            }
        }
    }
}
