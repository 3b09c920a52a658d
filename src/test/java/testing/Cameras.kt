package testing

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import java.util.concurrent.TimeUnit

/**
 * For a test that opens a camera page: lets the process-wide CameraX that the page asked for finish setting
 * up (running the clock, so a retry comes due), then shuts it down, so the next test sets it up afresh.
 * Robolectric clears every looper after a test: a set-up still under way loses its retry, never ends, and
 * once collected fails the page's listener on the main looper of whatever test runs then.
 */
fun shutDownCameraX(context: Context) {
    val provider = ProcessCameraProvider.getInstance(context)
    waitUntil { provider.isDone }
    provider.get().shutdownAsync().get(10, TimeUnit.SECONDS)
}
