package com.telvotor.identify.main.network.api.response

/**
 * Outcome of a request: success, an answer that failed, an exception, or no token to ask with.
 */
enum class State {
    SUC, FAIL, EXCEPTION, NULL_TOKEN
}
