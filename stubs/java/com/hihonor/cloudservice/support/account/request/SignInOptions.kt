// Stand-in for the sign-in options of Honor's account SDK (not served): what the app asks for.
package com.hihonor.cloudservice.support.account.request

import com.hihonor.cloudservice.support.api.entity.auth.Scope

class SignInOptions(val scopes: List<Scope>, val clientId: String?) {
    companion object {
        @JvmField
        val DEFAULT_AUTH_REQUEST_PARAM = SignInOptions(emptyList(), null)
    }
}

class SignInOptionBuilder(options: SignInOptions) {
    private val scopes = options.scopes.toMutableList()
    private var clientId = options.clientId

    fun setScope(scope: Scope) = apply { scopes += scope }

    fun setClientId(clientId: String) = apply { this.clientId = clientId }

    fun createParams() = SignInOptions(scopes, clientId)
}
