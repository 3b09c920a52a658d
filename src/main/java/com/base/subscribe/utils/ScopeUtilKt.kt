/*
 * Launches coroutine blocks on one shared MainScope. Each launch gets a context element built from
 * the optional onError callback, plus a dispatcher: Main for handleUI, IO for handleIO, and Main
 * after a delay for handleDelay. Each returns its Job so the caller can cancel it.
 */
package com.base.subscribe.utils

import app.subscribe.ui.CallbackExceptionHandler
import app.subscribe.ui.ExceptionHandlerContext
import app.subscribe.ui.ExceptionHandlerElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Cancelling this scope cancels every job these three functions started, because all of them
 * launch as its children.
 */
val mainScope = MainScope()

fun handleUI(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)?
): Job = mainScope.launch(ExceptionHandlerContext(onError) + Dispatchers.Main) { block() }

fun handleIO(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)?
): Job = mainScope.launch(ExceptionHandlerElement(onError) + Dispatchers.IO) { block() }

fun handleDelay(
    block: suspend CoroutineScope.() -> Unit,
    delayMillis: Long,
    onError: ((Throwable) -> Unit)?
): Job = mainScope.launch(CallbackExceptionHandler(onError) + Dispatchers.Main) {
    // Wait off the main thread, then run the block back on the main dispatcher
    withContext(Dispatchers.IO) { delay(delayMillis) }
    block()
}
