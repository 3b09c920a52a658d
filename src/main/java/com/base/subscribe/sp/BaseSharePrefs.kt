/*
 * Wraps one private SharedPreferences file per subclass, named by getSPName, with typed getters
 * and putters that forward to it. Every write opens its own editor and finishes with apply, so the
 * in-memory value changes at once while the disk write happens in the background; the vararg
 * remove batches several keys into one apply.
 */
package com.base.subscribe.sp

import android.content.Context
import android.content.SharedPreferences
import com.base.subscribe.SubInitManager
import java.util.HashSet

abstract class BaseSharePrefs {
    abstract fun getSPName(): String
    /**
     * Initialized during base-class construction, so getSPName runs before any subclass property
     * is set and must not read subclass state; both subclasses return a literal.
     */
    var mSharedPrefs: SharedPreferences = createSharedPrefs()

    fun createSharedPrefs(): SharedPreferences {
        return SubInitManager.appContext.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
    }

    fun contains(key: String?): Boolean {
        return mSharedPrefs.contains(key)
    }

    fun getAll(): Map<String, *>? {
        return mSharedPrefs.all
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return mSharedPrefs.getBoolean(key, defValue)
    }

    fun getFloat(key: String?, defValue: Float): Float {
        return mSharedPrefs.getFloat(key, defValue)
    }

    fun getInt(key: String?, defValue: Int): Int {
        return mSharedPrefs.getInt(key, defValue)
    }

    fun getLong(key: String?, defValue: Long): Long {
        return mSharedPrefs.getLong(key, defValue)
    }

    /**
     * Returns an empty string, never null, when the key is absent and defValue is null.
     */
    fun getString(key: String?, defValue: String?): String {
        return mSharedPrefs.getString(key, defValue) ?: ""
    }

    fun getStringSet(key: String?, defValue: MutableSet<String>?): MutableSet<String>? {
        return mSharedPrefs.getStringSet(key, defValue)
    }

    fun putBoolean(key: String?, value: Boolean) {
        mSharedPrefs.edit().putBoolean(key, value).apply()
    }

    fun putFloat(key: String?, value: Float) {
        mSharedPrefs.edit().putFloat(key, value).apply()
    }

    fun putInt(key: String?, value: Int) {
        mSharedPrefs.edit().putInt(key, value).apply()
    }

    fun putLong(key: String?, value: Long) {
        mSharedPrefs.edit().putLong(key, value).apply()
    }

    fun putString(key: String?, value: String?) {
        mSharedPrefs.edit().putString(key, value).apply()
    }

    fun putStringSet(key: String?, value: MutableSet<String>?) {
        // A null set is stored as an empty set, so a later getStringSet returns that empty set,
        // not defValue.
        mSharedPrefs.edit().putStringSet(key, value ?: HashSet()).apply()
    }

    fun remove(key: String?) {
        mSharedPrefs.edit().remove(key).apply()
    }

    fun remove(vararg keys: String) {
        val editor = mSharedPrefs.edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
    }

    fun clearAll() {
        mSharedPrefs.edit().clear().apply()
    }
}
