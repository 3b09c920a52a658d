// Stand-in for the task type of Honor's account SDK (not served): holds the answer the sign-in
// stand-in gave and hands it to each listener added.
package com.hihonor.cloudservice.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(error: Exception)
}

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isSuccessful: Boolean
        get() = exception == null

    @Suppress("UNCHECKED_CAST")
    val result: T
        get() = value as T

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        if (isSuccessful) listener.onSuccess(result)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (exception != null) listener.onFailure(exception)
        return this
    }

    companion object {
        fun <T> success(result: T) = Task(result, null)

        fun <T> failure(error: Exception) = Task<T>(null, error)
    }
}
