/*
 * Watches accelerometer readings and calls the callback when a reading goes past the threshold.
 * Each reading is turned into a multiple of standard gravity and compared against SHAKE_THRESHOLD.
 */
package shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Tells [callback] when the accelerometer sees a shake: an acceleration well above gravity.
 */
class ShakeDetector(val context: Context) : SensorEventListener {

    fun interface ShakeCallback {
        fun onShake()
    }

    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    var callback: ShakeCallback? = null

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        // This divides the length of the acceleration vector by 9.80665 m/s². A phone at rest
        // reads about 9.81, giving g ≈ 1.0; a reading of 30 gives g ≈ 3.06, which passes.
        val g = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        if (g > SHAKE_THRESHOLD) {
            callback?.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        /**
         * At 2.5 the vector must exceed about 24.5 m/s². Every reading above it calls the
         * callback, so one shake can fire it more than once.
         */
        private const val SHAKE_THRESHOLD = 2.5f
    }
}
