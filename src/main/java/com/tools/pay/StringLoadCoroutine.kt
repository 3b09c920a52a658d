package com.tools.pay

/**
 * Loads the default platform's string using its stored secrets.
 */
suspend fun loadDefaultPlatformString() {
    // Throws NullPointerException if secrets has not been set.
    DefaultPlatform.loadString(DefaultPlatform.secrets!!)
}
