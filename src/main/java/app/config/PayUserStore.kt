/*
 * Reads the current pay user by parsing a JSON string from the pay_conf preferences with Gson,
 * opening and caching that preferences file on first use.
 */
package app.config

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.tools.pay.entity.User

object PayUserStore {

    @JvmField
    var application: Application? = null

    @JvmField
    var payPrefs: SharedPreferences? = null

    /**
     * Any exception yields null instead of propagating, including the one thrown when application
     * is null.
     */
    fun getCurrentUser(): User? {
        try {
            val gson = Gson()
            val context = application!!.applicationContext
            var prefs = payPrefs
            if (prefs == null) {
                prefs = context.getSharedPreferences("pay_conf", Context.MODE_PRIVATE)
                payPrefs = prefs
            }
            val json = prefs.getString("k_u_if", "")
            return gson.fromJson(json, User::class.java)
        } catch (_: Exception) {
        }
        return null
    }

}
