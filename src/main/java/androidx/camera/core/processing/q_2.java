/*
 * Captures a surface collection, a rotation and a mirroring flag, and on each transformation info
 * update passes them with the new info to SurfaceProcessorNode.c.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;

import java.util.Collection;

public final class q_2 implements SurfaceRequest.TransformationInfoListener {
    public final int a;
    public final boolean b;
    public final Collection c;

    /**
     * The constructor takes surfaces, rotation and mirrored in that order, but the call passes
     * rotation, mirrored and surfaces.
     */
    public q_2(Collection surfaces, int rotation, boolean mirrored) {
        this.a = rotation;
        this.b = mirrored;
        this.c = surfaces;
    }

    @Override
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo info) {
        SurfaceProcessorNode.c(a, b, c, info);
    }
}
