package com.base.subscribe.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.subscribe.ui.CoroutineErrorHandler
import app.subscribe.ui.CoroutineState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs the request built by [init] on the IO dispatcher and hands its result to onSuccess, or its
 * exception to onError, on this scope's dispatcher.
 */
fun <T> CoroutineScope.rxLaunch(init: CoroutineState<T>.() -> Unit): Job {
    val state = CoroutineState<T>().apply(init)
    return (this + CoroutineErrorHandler(state)).rxLaunch(Dispatchers.IO, state)
}

/**
 * Runs the subscriber's job on [dispatcher] and hands the result to its success callback.
 */
fun <T> CoroutineScope.rxLaunch(dispatcher: CoroutineContext, subscriber: CoroutineState<T>): Job {
    return launch {
        // The job runs on dispatcher, but onSuccess runs back in this scope's context. A null job
        // still calls onSuccess, with null.
        val res = withContext(dispatcher) {
            subscriber.onRequest?.invoke()
        }
        subscriber.onSuccess?.invoke(res as T)
    }
}

/**
 * Repeats the subscriber's job while [owner] is at least in [minState];
 * the result is only delivered while the owner is resumed.
 */
fun <T> CoroutineScope.rxLaunchAndRepeatOn(
    owner: LifecycleOwner,
    minState: Lifecycle.State,
    dispatcher: CoroutineContext,
    subscriber: CoroutineState<T>
): Job {
    return launch {
        // The block is cancelled whenever the owner drops below minState and starts again on
        // re-entry, so the job runs again each time.
        owner.repeatOnLifecycle(minState) {
            val res = withContext(dispatcher) {
                subscriber.onRequest?.invoke()
            }
            // With minState below RESUMED, a result that arrives while the owner is only started
            // is dropped, not queued.
            if (owner.lifecycle.currentState == Lifecycle.State.RESUMED)
                subscriber.onSuccess?.invoke(res as T)
        }
    }
}
