/*
 * Binds a CameraX preview and a still-capture use case for one lens to a lifecycle owner, and
 * saves photos to a cache folder. Construction posts a CameraStarter to the preview view, which
 * fetches the camera provider and then calls startCamera. That first bind needs the lifecycle
 * owner that onCreate stores. Binding failures and camera-state errors set a restart flag, and
 * onResume checks it to fetch the provider and bind again. takePicture writes a timestamped file
 * through the shared ImageCapture on a single background executor and reports the file and URI
 * through PhotoSaveCallback; onDestroy shuts that executor down.
 */
package com.telvotor.identify.camera

import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.flags.BooleanFlags
import app.util.CacheDirUtil
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraManager(
    val context: FragmentContextWrapper,
    val previewView: PreviewView,
) : DefaultLifecycleObserver {

    /**
     * startCamera reads this to pick the lens, and takePicture reads it to mirror front-camera
     * photos; a change takes effect only on the next startCamera.
     */
    internal var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    /**
     * Resolved on the first takePicture. dirName is declared below, but lazy reads it only then,
     * after construction. If the folder from CacheDirUtil does not exist, photos go to the app's
     * files directory instead.
     */
    private val outputDirectory: File by lazy {
        var outputDir: File = CacheDirUtil.getCacheFolder(context, dirName)
        if (!outputDir.exists()) {
            outputDir = context.applicationContext.filesDir
        }
        return@lazy outputDir
    }
    private val dirName = "aiScanner"
    private var imageCapture: ImageCapture? = null
    private var preview: Preview? = null
    internal var camera: Camera? = null
    // The torch state is isCameraReady, which startCamera and onStop clear: a new binding starts dark.
    internal var torchOn: Boolean by this::isCameraReady
    /**
     * One thread, so capture callbacks run one at a time off the main thread; onDestroy shuts it
     * down.
     */
    private var cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    var isCameraReady : Boolean = false
    /** Told, with isCameraReady and whether the camera has a flash unit, each time a camera is bound. */
    var onCameraBound: ((Boolean, Boolean) -> Unit)? = null
    private lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Set when binding throws or the camera reports an error state; restartCameraIfNeeded reads
     * and clears it on the next onResume.
     */
    private var cameraRestartNeeded: Boolean = false

    /**
     * CameraStarter or restartCameraIfNeeded assigns this before calling startCamera, which reads
     * it.
     */
    lateinit var cameraProvider: ProcessCameraProvider
    init {
        previewView.post(CameraStarter(this))
    }

    fun startCamera() {
        // Without an attached display there is no rotation to target, so the method returns and
        // nothing is bound.
        val windowManager = previewView.display ?: return
        val rotation = windowManager.rotation
        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()
        // Built once and kept across rebinds, so its target rotation stays the one from the first
        // start; the preview below is rebuilt on every call.
        if (imageCapture == null) {
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetResolution(android.util.Size(1080, 1920))
                .setTargetRotation(rotation)
                .build()
        }
        try {
            // Drops any earlier binding so the same use cases can be bound again; an exception
            // here is ignored and binding goes on.
            cameraProvider.unbindAll()
        } catch (exc: Exception) {

        }
        preview = Preview.Builder()
            .setTargetResolution(android.util.Size(1080, 1920))
            .setTargetRotation(rotation)
            .build()
        preview!!.setSurfaceProvider(previewView.surfaceProvider)
        val viewPort = previewView.viewPort
        var useCaseGroup: UseCaseGroup? = null
        // Without a view port no group is built, so camera becomes null below and onCameraBound is
        // not called.
        if (viewPort != null) {
            useCaseGroup = UseCaseGroup.Builder()
                .addUseCase(preview!!)
                .addUseCase(imageCapture!!)
                .setViewPort(viewPort)
                .build()
        }
        try {
            // Needs lifecycleOwner from onCreate; if it is not set yet, the catch below logs the
            // exception and marks a restart for the next onResume.
            camera = useCaseGroup?.let {
                cameraProvider.bindToLifecycle(
                    lifecycleOwner, cameraSelector,
                    it

                )
            }
            camera?.cameraInfo?.cameraState?.observe(lifecycleOwner) { cameraState ->
                when (cameraState.type) {
                    CameraState.Type.PENDING_OPEN,
                    CameraState.Type.OPENING,
                    CameraState.Type.OPEN,
                    CameraState.Type.CLOSING,
                    CameraState.Type.CLOSED -> {
                    }
                }
                // Every listed error marks a restart; the camera is not rebound here, only on the
                // next onResume.
                cameraState.error?.let { error ->
                    when (error.code) {

                        CameraState.ERROR_MAX_CAMERAS_IN_USE,
                        CameraState.ERROR_CAMERA_IN_USE,
                        CameraState.ERROR_CAMERA_DISABLED,
                        CameraState.ERROR_STREAM_CONFIG,
                        CameraState.ERROR_OTHER_RECOVERABLE_ERROR,
                        CameraState.ERROR_CAMERA_FATAL_ERROR,
                        CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
                            cameraRestartNeeded = true
                        }


                    }
                }
            }
            if (camera != null) {
                isCameraReady = false
                onCameraBound?.invoke(isCameraReady, camera!!.cameraInfo.hasFlashUnit())
            }

        } catch (e: Exception) {
            Log.e("Camera", "Camera binding failed: ${e.message}", e)
            cameraRestartNeeded = true
        }
    }

    internal fun restartCameraIfNeeded() {
        if (cameraRestartNeeded) {
            if(BooleanFlags.DEBUG_LOG){
                Toast.makeText(context, "restartCameraIfNeed", Toast.LENGTH_SHORT).show()
            }
            try {
                val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

                // Once the future completes, the provider is fetched again and the camera is bound
                // on the main thread.
                cameraProviderFuture.addListener(
                    {
                        cameraProvider = cameraProviderFuture.get()
                        startCamera()
                    },
                    ContextCompat.getMainExecutor(context)
                )
            } catch (e: Exception) {
                Log.e("Camera", "Failed to obtain camera provider", e)
            }
            // The flag is cleared as soon as the listener is registered; if the later startCamera
            // fails, its catch sets the flag again.
            cameraRestartNeeded = false
        }
    }

    fun takePicture(
        onTake: () -> Boolean,
        funReturnSavedInfo: ((File, Uri) -> Unit)?
    ) {
        // Get a stable reference of the modifiable image capture use case
        val imageCapture = imageCapture ?: return

        // Create time stamped name.
        val outputDirectory = outputDirectory
        // The name is the current time down to milliseconds plus .tmp; Locale.US keeps the digits
        // ASCII whatever the device language.
        val photoFile = File(
            outputDirectory,
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US
            ).format(System.currentTimeMillis()) + ".tmp")

        val metadata = ImageCapture.Metadata()
        // Front-lens photos are saved mirrored horizontally.
        metadata.isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()
        val callback = PhotoSaveCallback(photoFile, funReturnSavedInfo)

        // Saving runs on cameraExecutor, so PhotoSaveCallback and funReturnSavedInfo run on that
        // thread, not on the main thread.
        imageCapture.takePicture(
            outputOptions, cameraExecutor, callback)
        // Called right after the capture is queued, before the file is written; its Boolean result
        // is ignored.
        onTake()


    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Stored for the binding and the state observer in startCamera, which both need it before
        // the first bind.
        lifecycleOwner = owner

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        restartCameraIfNeeded()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isCameraReady = false

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // After this the executor accepts no new capture callbacks.
        cameraExecutor.shutdown()

    }


    /**
     * Passes the saved file and its URI to the caller; on failure it only logs, and
     * funReturnSavedInfo is not called.
     */
    class PhotoSaveCallback(
        private val file: File,
        private val funReturnSavedInfo: ((File, Uri) -> Unit)?,
    ) : ImageCapture.OnImageSavedCallback {

        override fun onError(exc: ImageCaptureException) {
            Log.e("Camera", "Photo capture failed: ${exc.message}", exc)
        }

        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            // When the result carries no URI, one is built from the target file.
            val savedUri = output.savedUri ?: Uri.fromFile(file)
            Log.d("Camera", "Photo capture succeeded: $savedUri")

            funReturnSavedInfo?.invoke(file, savedUri)

        }
    }
}
