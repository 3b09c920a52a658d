package com.base.subscribe.utils

import app.subscribe.ui.CoroutineErrorHandler
import app.subscribe.ui.CoroutineState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RxLauncher {
    @JvmStatic
    fun CoroutineScope.launch(init: CoroutineState.() -> Unit) {
        val context: CoroutineContext = Dispatchers.Main
        val state = CoroutineState().apply(init)
        // The dispatcher is handed to the block; the launch itself only carries the error handler
        this.launch(
            CoroutineErrorHandler(state),
            block = state.rxLaunch(context)
        )
    }
}
