/*
 * Runs once posted to the preview view: it sets compatible rendering and center-fill scaling, then
 * fetches the process camera provider asynchronously and starts the manager's camera on the main
 * thread.
 */
package com.telvotor.identify.camera

import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

class CameraStarter(
    private val cameraManager: CameraManager
) : Runnable {
    override fun run() {
        cameraManager.previewView.implementationMode =
            PreviewView.ImplementationMode.COMPATIBLE
        cameraManager.previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
        try {
            val cameraProviderFuture =
                ProcessCameraProvider.getInstance(cameraManager.context)

            cameraProviderFuture.addListener(
                {
                    // The provider must be assigned before startCamera, which reads it to unbind
                    // and bind.
                    cameraManager.cameraProvider = cameraProviderFuture.get()
                    cameraManager.startCamera()
                },
                ContextCompat.getMainExecutor(cameraManager.context)
            )
        } catch (e: Exception) {
            Log.e("CameraStarter", "Failed to obtain camera provider", e)
        }

    }
}
