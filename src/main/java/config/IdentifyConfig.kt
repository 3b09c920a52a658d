package config

import android.content.Context
import android.content.SharedPreferences
import app.config.BaseConfig
import dagger.hilt.InstallIn
import dagger.hilt.EntryPoint
import app.di.component.SingletonComponentDefinition

/**
 * The app's settings, kept in BaseConfig's preferences.
 */
class IdentifyConfig(private val context: Context) : BaseConfig() {

    val agreeKey = "k_a_p"
    val androidIdKey = "k_a_i"
    val notificationKey = "k_n_s"
    val objectFreeUseKey = "k_o_f"
    val tokenKey = "k_t"
    val tokenExpiresKey = "k_t_e"

    /** The person's height in cm, chosen in the height dialog. */
    val heightKey = "k_h"

    /**
     * One flag, read and written under three names: true until the camera permission has been
     * asked for once.
     */
    val permissionKey = "k_c_p"
    val firstRunKey = permissionKey
    val guideKey = permissionKey

    override fun createPrefs(): SharedPreferences = obtainPrefs(context)

    fun preferences(): SharedPreferences = getPrefs()

    fun prefs(): SharedPreferences = getPrefs()

    fun putBoolean(key: String, value: Boolean) = putBoolean2(key, value)

    fun saveBoolean(key: String, value: Boolean) = putBoolean2(key, value)

    fun setFlag(key: String, value: Boolean) = putBoolean2(key, value)

    fun putString(key: String, value: String?) = putString2(key, value)

    val height: Int
        get() = getPrefs().getInt(heightKey, DEFAULT_HEIGHT)

    fun userHeight(): Long = height.toLong()

    fun cameraHeight(): Long = height.toLong()

    @EntryPoint
    @InstallIn(SingletonComponentDefinition::class)
    interface ConfigKey {
        fun providePrefs(): IdentifyConfig
    }

    companion object {
        const val DEFAULT_HEIGHT = 165

        fun newInstance(context: Context): IdentifyConfig? = IdentifyConfig(context)
    }
}
