/*
 * Shows a debug screen with a toolbar and an on/off switch whose first state is read from the
 * injected DebugConfig's preferences under its prefKey. onCreate inflates the layout, checks each
 * required child view in turn and builds the binding by hand. It throws if a view is absent.
 * Toggling the switch is handled by a DebugSwitchListener given this activity.
 */
package com.telvotor.identify.main.debug

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import com.ixrivia.pay.view.AIToolBar
import dagger.hilt.android.AndroidEntryPoint
import databinding.DebugActivityBinding
import app.debug.DebugConfig
import app.debug.DebugSwitchListener
import javax.inject.Inject

@AndroidEntryPoint
class DebugActivity : Hilt_DebugActivity() {
    lateinit var binding: DebugActivityBinding
    /**
     * Hilt injects this during super.onCreate, so it can be read from that point on in onCreate.
     */
    @Inject
    lateinit var debugConfig: DebugConfig
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_debug, null, false)
        // Holds the id being checked, so the exception names the first view that was not found.
        var missingId = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<AIToolBar>(view, R.id.toolbar)
        if (toolbar != null) {
            missingId = R.id.debug_switch
            val debugSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.debug_switch)
            if (debugSwitch != null) {
                // The cast needs the layout's root to be a ConstraintLayout; any other root throws
                // ClassCastException here.
                binding = DebugActivityBinding(view as ConstraintLayout, toolbar, debugSwitch)
                setContentView(binding.root)
                binding.toolbar.apply {
                    applyStatusBarHeight()
                    setTitle("Debug")
                    setStatusBarColor(this@DebugActivity.resources.getColor(R.color.text_color_1))
                }
                binding.debugSwitch.apply {
                    // Shows off when the preference key has never been written.
                    setChecked(debugConfig.getPrefs().getBoolean(debugConfig.prefKey, false))
                    setOnCheckedChangeListener(DebugSwitchListener(this@DebugActivity))
                }
                // Returning here skips the throw below, which is reached only when a lookup
                // returned null.
                return
            }
        }
        //布局中缺少必需的控件
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
