/*
 * Supplies a BaseConfig whose preferences come from BaseConfig.obtainPrefs, using the application
 * context injected by Hilt.
 */
package app.debug

import android.content.Context
import android.content.SharedPreferences
import app.config.BaseConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DebugConfig @Inject constructor(
    @ApplicationContext val context: Context,
) : BaseConfig() {

    val prefKey = "k_i_d_v"

    override fun createPrefs(): SharedPreferences = BaseConfig.obtainPrefs(context)
}
