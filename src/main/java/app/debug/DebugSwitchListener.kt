/*
 * Saves a switch's checked state into the activity's DebugConfig under its prefKey each time the
 * switch toggles.
 */
package app.debug

import android.widget.CompoundButton
import com.telvotor.identify.main.debug.DebugActivity

class DebugSwitchListener(
    private val activity: DebugActivity,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        val config = activity.debugConfig
        config.putBoolean2(config.prefKey, checked)
    }
}
