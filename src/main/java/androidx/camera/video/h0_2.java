/*
 * Runnable that, by a type code, either calls VideoEncoderSession.f on its target or asks a
 * Recorder target to service a pending recording.
 */
package androidx.camera.video;

public final class h0_2 implements Runnable {
    public final int a;
    public final Object b;

    @Override
    public final void run() {
        int type = this.a;
        Object target = this.b;
        switch (type) {
            case 0:
                VideoEncoderSession.f((VideoEncoderSession) target);
                return;
            // Covers every code but 0.
            default:
                ((Recorder) target).tryServicePendingRecording();
                return;
        }
    }

    public h0_2(int type, Object target) {
        this.a = type;
        this.b = target;
    }
}
