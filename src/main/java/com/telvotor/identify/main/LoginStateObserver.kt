package com.telvotor.identify.main

import androidx.lifecycle.Observer

/**
 * Redraws the settings' account area whenever the user changes.
 */
class LoginStateObserver(private val activity: SettingsActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        activity.refreshUserUi()
    }
}
