/*
 * VideoOutput that forwards its media spec, stream info, source state and timebase surface
 * requests to static helpers in o0_2, passing itself as the first argument.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.Timebase;

public final class f0_2 implements VideoOutput {
    @Override
    public final Observable getMediaSpec() {
        return o0_2.a(this);
    }

    @Override
    public final Observable getStreamInfo() {
        return o0_2.b(this);
    }

    @Override
    public final void onSourceStateChanged(VideoOutput.SourceState sourceState) {
        o0_2.c(this, sourceState);
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // Declines the request through willNotProvideSurface instead of delegating, unlike the
        // timebase overload.
        surfaceRequest.willNotProvideSurface();
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest, Timebase timebase) {
        o0_2.d(this, surfaceRequest, timebase);
    }
}
