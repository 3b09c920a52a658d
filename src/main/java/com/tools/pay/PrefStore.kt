/*
 * Keeps persisted flags and identifiers in one SharedPreferences instance, which is fetched lazily
 * from PrefsProvider.provider on first access. Each value is a delegated property backed by
 * PrefProperty, which reads and writes through its decoder and encoder lambdas on every access, so
 * no value is cached in memory. Writes use apply(), so the in-memory preferences change at once
 * and the disk write happens asynchronously. Arbitrary maps are stored separately as Gson JSON
 * under a prefixed key.
 */
package com.tools.pay

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object PrefStore {
    private val prefsLazy by lazy(PrefsProvider.provider)

    val prefs: SharedPreferences
        get() = prefsLazy

    // Falls back to the property name when no key is given
    class PrefProperty<V>(
        private val key: String?,
        private val decoder: (key: String) -> V,
        private val encoder: (key: String, value: V) -> Unit,
    ) : ReadWriteProperty<Any, V> {

        override fun getValue(thisRef: Any, property: KProperty<*>): V {
            return decoder(key ?: property.name)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
            encoder(key ?: property.name, value)
        }
    }

    /**
     * A null default reads as false, so a missing key yields false unless default is true. For
     * example, firstOpen and notificationSwitch read as true before anything has been written.
     */
    fun PrefStore.createProperty(key: String?, default: Boolean?): PrefProperty<Boolean> {
        return PrefProperty(
            key,
            { prefs.getBoolean(it, default ?: false) },
            { k, v -> prefs.edit().putBoolean(k, v).apply() },
        )
    }

    /**
     * With a null default, a missing key reads as null. Writing null through putString is
     * documented to act like removing the key.
     */
    fun PrefStore.createStringProperty(key: String?, default: String? = null): PrefProperty<String?> {
        return PrefProperty(
            key,
            { prefs.getString(it, default) },
            { k, v -> prefs.edit().putString(k, v).apply() },
        )
    }

    private val firstOpenStore =
        createProperty(key = "k_isfstop", default = true)
    var firstOpen by firstOpenStore

    private val hasRegisterStore =
        createProperty(key = "k_hasregis", default = null)
    /**
     * Renames the setter on the JVM so it does not clash with the setHasRegister(Boolean) function
     * declared below. isVip and isLogin use the same approach for setVip and setLogin.
     */
    @set:JvmName("putHasRegister")
    private var hasRegister by hasRegisterStore

    private val vipStore =
        createProperty(key = "k_isvpi", default = null)
    @set:JvmName("putVip")
    var isVip by vipStore

    private val loginStore =
        createProperty(key = "k_islgin", default = null)
    @set:JvmName("putLogin")
    var isLogin by loginStore

    private val pushTokenStore =
        createStringProperty(key = "k_pualdtk", default = null)
    var pushDeviceToken by pushTokenStore

    private val notificationStore =
        createProperty(key = "k_notienble", default = true)
    var notificationSwitch by notificationStore

    private val deviceTokenStore =
        createStringProperty(key = "k_pdtk", default = null)
    var deviceToken by deviceTokenStore

    private val userIdStore =
        createStringProperty(key = "k_uid", default = null)
    var userId by userIdStore

    private val newUserStore =
        createProperty(key = "k_newuser", default = false)
    var isNewUser by newUserStore

    private val businessUserIdStore =
        createStringProperty(key = "k_busuid", default = null)
    private var businessUserId by businessUserIdStore

    /**
     * Public read-only view of the private hasRegister flag; writes go only through
     * setHasRegister.
     */
    val hasRegister2: Boolean get() {
        return hasRegister
    }

    fun getBusinessUserId2(): String? {
        return businessUserId
    }

    fun setLogin(value: Boolean) {
        isLogin = value
    }

    fun setVip(value: Boolean) {
        isVip = value
    }

    fun setHasRegister(value: Boolean) {
        hasRegister = value
    }

    /**
     * A null map removes the entry instead of storing the JSON text null. A null key is
     * interpolated literally, which gives the key "k_custom_null".
     */
    fun saveCustomData(key: String?, customData: Map<String, Any>?) {
        val editor = prefs.edit()
        if (customData != null) {
            editor.putString("k_custom_$key", GsonHolder.gson.toJson(customData))
        } else {
            editor.remove("k_custom_$key")
        }
        editor.apply()
    }

    fun getCustomData(key: String?): Map<String, Any>? =
        prefs.getString("k_custom_$key", null)?.let {
            // The TypeToken supplies the generic Map type. Because the values are typed Any, Gson
            // parses JSON numbers as Double, so a stored 5 comes back as 5.0.
            GsonHolder.gson.fromJson(it, object : TypeToken<Map<String, Any>>() {}.type)
        }
}
