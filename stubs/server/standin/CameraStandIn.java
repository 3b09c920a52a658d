// Stands in for the phone's camera hardware under Robolectric: a back camera with a flash unit and
// a front camera without one, registered with Robolectric's camera service, and a capture session
// that answers each capture request with a capture result and, on a still-image target, a JPEG
// frame of what the sensor sees (the image file the system property camera.picture names, or a plain
// grey scene). Robolectric's own session answers nothing. Works under LEGACY and NATIVE graphics.
package standin;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.Shadows.shadowOf;

public final class CameraStandIn {
    /** The system property naming the image file the lens sees; without it the lens sees a plain grey scene. */
    public static final String PICTURE = "camera.picture";

    private CameraStandIn() {}

    /** The turn the last still capture asked of its JPEG (CaptureRequest.JPEG_ORIENTATION). */
    private static volatile Integer jpegOrientation;

    /** Registers camera "0" (back, flash) and "1" (front). Sizes fit the 320x470 test screen. */
    public static void install(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        for (int facing : new int[] {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing);
            shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraCharacteristics.LENS_FACING_BACK);
            shadowOf(c).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            shadowOf(c).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
            // HAL formats: 0x21 BLOB (JPEG), 0x22 implementation-defined (preview), 0x23 YUV
            for (int format : new int[] {0x21, 0x22, 0x23}) {
                sizes.addOutputSize(format, new Size(1920, 1080));
                sizes.addOutputSize(format, new Size(320, 240));
            }
            shadowOf(c).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
            shadowOf(manager).addCamera(String.valueOf(facing == CameraCharacteristics.LENS_FACING_BACK ? 0 : 1), c);
        }
    }

    /** The capture session: a repeating request streams a result every 30 ms, each capture is answered. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class Session {
        private static final ScheduledExecutorService SENSOR = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "camera-standin");
            t.setDaemon(true);
            return t;
        });
        @RealObject private CameraCaptureSessionImpl real;
        private ScheduledFuture<?> stream;

        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback cb, Handler handler) {
            return setSingleRepeatingRequest(request, handler::post, cb);
        }

        @Implementation
        protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback cb) {
            stopRepeating();
            stream = SENSOR.scheduleAtFixedRate(() -> answer(Collections.singletonList(request), executor, cb), 0, 30, TimeUnit.MILLISECONDS);
            return 1;
        }

        @Implementation
        protected void stopRepeating() {
            if (stream != null) stream.cancel(false);
        }

        @Implementation
        protected void abortCaptures() {
            stopRepeating();
        }

        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback cb, Handler handler) {
            return answer(Collections.singletonList(request), handler::post, cb);
        }

        @Implementation
        protected int captureSingleRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback cb) {
            return answer(Collections.singletonList(request), executor, cb);
        }

        @Implementation
        protected int captureBurst(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback cb, Handler handler) {
            return answer(requests, handler::post, cb);
        }

        @Implementation
        protected int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback cb) {
            return answer(requests, executor, cb);
        }

        @Implementation
        protected void close() {
            stopRepeating();
            CameraCaptureSession.StateCallback state = ReflectionHelpers.getField(real, "mStateCallback");
            state.onClosed(real);
        }

        private int answer(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback cb) {
            for (CaptureRequest request : requests) {
                long timestamp = 0;
                for (Surface target : (Collection<Surface>) ReflectionHelpers.callInstanceMethod(request, "getTargets")) {
                    if (target.getClass().getName().endsWith("ShadowImageReader$FakeSurface")) {
                        // the still-image reader: post one frame; the reader stamps it with its count
                        jpegOrientation = request.get(CaptureRequest.JPEG_ORIENTATION);
                        target.unlockCanvasAndPost(target.lockCanvas(null));
                        AtomicLong count = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "this$0"), "imageCount");
                        timestamp = count.get();
                    }
                }
                long frameTime = timestamp;
                TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder().set(CaptureResult.SENSOR_TIMESTAMP, frameTime).build();
                ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", request);
                if (cb != null) {
                    executor.execute(() -> {
                        cb.onCaptureStarted(real, request, frameTime, frameTime);
                        cb.onCaptureCompleted(real, request, result);
                    });
                }
            }
            return 1;
        }
    }

    /**
     * The preview's surface. Under NATIVE graphics a Surface made from a SurfaceTexture gets no native
     * object and counts as invalid, so CameraX refuses it; here it gets a handle of its own (below
     * zero, where no native pointer lies) that counts as valid. Other surfaces, and LEGACY graphics,
     * stay as Robolectric gives them.
     */
    @Implements(value = Surface.class, shadowPicker = PreviewSurface.Picker.class)
    public static class PreviewSurface extends ShadowNativeSurface {
        private static final AtomicLong HANDLES = new AtomicLong();

        @Implementation
        protected static long nativeCreateFromSurfaceTexture(SurfaceTexture texture) {
            return HANDLES.decrementAndGet();
        }

        @Implementation
        protected static boolean nativeIsValid(long handle) {
            return handle < 0 || ShadowNativeSurface.nativeIsValid(handle);
        }

        @Implementation
        protected static void nativeRelease(long handle) {
            if (handle > 0) ShadowNativeSurface.nativeRelease(handle);
        }

        public static final class Picker extends GraphicsShadowPicker<Object> {
            public Picker() {
                super(ShadowSurface.class, PreviewSurface.class);
            }
        }
    }

    /** The still-image reader as Robolectric's LEGACY graphics gives it, so the shutter works under NATIVE too. */
    @Implements(ImageReader.class)
    public static class Reader extends ShadowImageReader {}

    /** A frame in an ImageReader: its one plane holds the JPEG the sensor gives at the reader's size. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject private Image image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int format, long usage) throws Exception {
            ImageReader reader = ReflectionHelpers.getField(image, "this$0");
            // a HAL writes the JPEG turned as the capture asks, which stands the scene upright: a turn
            // of 90 or 270 degrees makes the frame's width its height
            Integer turn = jpegOrientation;
            boolean sideways = turn != null && turn % 180 != 0;
            int width = sideways ? reader.getHeight() : reader.getWidth(), height = sideways ? reader.getWidth() : reader.getHeight();
            BufferedImage scene = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = scene.getGraphics();
            String picture = System.getProperty(PICTURE);
            if (picture == null) {
                g.setColor(java.awt.Color.GRAY);
                g.fillRect(0, 0, width, height);
            } else {
                // upright, scaled to the frame
                g.drawImage(ImageIO.read(new File(picture)), 0, 0, width, height, null);
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(scene, "jpg", jpeg);
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = java.lang.reflect.Array.newInstance(planeClass, 1);
            java.lang.reflect.Array.set(planes, 0, ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(image.getClass(), image), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(jpeg.toByteArray()))));
            return planes;
        }
    }
}
