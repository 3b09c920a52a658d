/*
 * Defers a call to TakePictureManager.b on the stored object; the cast happens only inside run, so
 * a target of the wrong type fails then.
 */
package androidx.camera.core.imagecapture;

public final class n_2 implements Runnable {
    //Task context
    public final Object a;

    public n_2(Object target) {
        this.a = target;
    }

    @Override
    public final void run() {
        TakePictureManager manager = (TakePictureManager) a;
        TakePictureManager.b(manager);
    }
}
