// Stand-in for the task type of Honor's IAP SDK (not served): holds the answer the IAP stand-in
// gave and hands it to each listener added.
package com.hihonor.iap.sdk.tasks

import com.hihonor.iap.framework.data.ApiException

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(error: ApiException)
}

class Task<T> private constructor(private val result: T?, private val error: ApiException?) {

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        if (error == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (error != null) listener.onFailure(error)
        return this
    }

    companion object {
        fun <T> success(result: T) = Task(result, null)

        fun <T> failure(error: ApiException) = Task<T>(null, error)
    }
}
