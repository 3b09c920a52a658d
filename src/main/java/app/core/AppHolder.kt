package app.core

import android.content.SharedPreferences

/** Holds a preferences file that its owner opens on first use. */
open class AppHolder {
    var prefs: SharedPreferences? = null
}
