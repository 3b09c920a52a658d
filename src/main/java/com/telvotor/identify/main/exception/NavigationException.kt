/*
 * Exception that carries a message together with the throwable it wraps.
 */
package com.telvotor.identify.main.exception

class NavigationException(
    message: String,
    cause: Throwable
) : Exception(message, cause)
