/*
 * Runnable that, on run, casts its stored target and argument and passes them to a Recorder or
 * VideoCapture$2 static method picked by a type code.
 */
package androidx.camera.video;

import androidx.camera.core.impl.SessionConfig;

public final class g_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    @Override
    public final void run() {
        int type = this.a;
        Object argument = this.c;
        Object target = this.b;
        switch (type) {
            case 0:
                Recorder.b((Recorder) target, (Recorder.RecordingRecord) argument);
                return;
            // Any code other than 0 lands here, so target must then be a VideoCapture$2.
            default:
                VideoCapture$2.a((VideoCapture$2) target, (SessionConfig.Builder) argument);
                return;
        }
    }

    public g_2(int type, Object target, Object argument) {
        this.a = type;
        this.b = target;
        this.c = argument;
    }
}
