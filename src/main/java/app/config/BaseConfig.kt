/*
 * Supplies configuration key-value storage. obtainPrefs returns an MMKV store when the MMKV native
 * library can be initialized, and a private SharedPreferences file otherwise. Subclasses provide
 * their store through createPrefs, which getPrefs calls and caches for the put helpers.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.tencent.mmkv.MMKV

abstract class BaseConfig {

    private var prefs: SharedPreferences? = null

    abstract fun createPrefs(): SharedPreferences

    /**
     * Creates the store on the first call and reuses it afterwards, so createPrefs normally runs
     * once per instance.
     */
    fun getPrefs(): SharedPreferences {
        val local = prefs
        if (local != null) {
            return local
        } else {
            prefs = createPrefs()
            return prefs as SharedPreferences
        }
    }


    /**
     * Writes go through Editor.apply, so they are queued rather than committed synchronously.
     */
    fun putBoolean2(key: String?, value: Boolean) {
        getPrefs().apply { edit().putBoolean(key, value).apply() }
    }

    fun putString2(key: String?, value: String?) {
        getPrefs().apply { edit().putString(key, value)?.apply() }
    }


    companion object {

        private const val CONFIG_NAME = "identify_config"

        fun obtainPrefs(context: Context): SharedPreferences {
            var rootDir: String? = MMKV.getRootDir()
            if (TextUtils.isEmpty(rootDir)) {
                try {
                    rootDir = MMKV.initialize(context)
                } catch (_: UnsatisfiedLinkError) {
                    // MMKV native library unavailable; falls back to plain SharedPreferences below
                }
            }
            return if (TextUtils.isEmpty(rootDir)) {
                context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE)
            } else {
                val kv = MMKV.defaultMMKV()
                // The boolean under CONFIG_NAME marks that the plain preferences file has already
                // been copied into MMKV, so the import runs only on the first MMKV use.
                if (!kv.getBoolean(CONFIG_NAME, false)) {
                    kv.importFromSharedPreferences(context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE))
                    kv.putBoolean(CONFIG_NAME, true)
                }
                kv
            }
        }
    }
}
