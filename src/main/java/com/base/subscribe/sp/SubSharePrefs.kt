/*
 * Keeps an OAID string in the sub_sp file, reached through one lazily created instance.
 */
package com.base.subscribe.sp

import kotlin.LazyThreadSafetyMode

class SubSharePrefs : BaseSharePrefs() {
    override fun getSPName(): String {
        return "sub_sp"
    }

    fun saveOAId(oaId: String?) {
        // A null id is ignored, so any stored value stays.
        if (oaId != null) {
            putString("setAppOaId", oaId)
        }
    }

    fun getOAId(): String {
        return getString("setAppOaId", "")
    }

    companion object {
        val instance: SubSharePrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SubSharePrefs() }
    }
}
