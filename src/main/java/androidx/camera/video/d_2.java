/*
 * Runnable holding a type code, a target and an argument; run casts the two and calls a Recorder
 * static method picked by the code.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;



/**
 * a chooses the action: 0 passes b and c to Recorder.e.
 */
public final class d_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    @Override
    public final void run() {
        int type = this.a;
        Object argument = this.c;
        Object target = this.b;
        // Any code other than 0 makes run return without doing anything.
        switch (type) {
            case 0:
                Recorder.e((Recorder) target, (Encoder) argument);
                return;
        }
    }

    public d_2(int type, Object target, Object argument) {
        this.a = type;
        this.b = target;
        this.c = argument;
    }
}
