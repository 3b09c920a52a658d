package com.base.subscribe.utils

import app.subscribe.ui.CoroutineErrorHandler
import app.subscribe.ui.CoroutineState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus

object RxLauncher {
    @JvmStatic
    fun <T> launch(scope: CoroutineScope, init: CoroutineState<T>.() -> Unit): Job {
        val context: CoroutineContext = Dispatchers.IO
        val state = CoroutineState<T>().apply(init)
        // The request runs on the IO dispatcher; an exception it throws goes to onError
        return (scope + CoroutineErrorHandler(state)).rxLaunch(context, state)
    }
}
