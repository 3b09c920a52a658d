// Stand-in for the task type of Huawei's HMS SDKs (not served; the code names its listeners in
// this package): holds the answer an HMS stand-in gave and hands it to each listener added.
package tasks

fun interface SuccessCallback<T> {
    fun onSuccess(result: T)
}

fun interface FailureListener {
    fun onFailure(e: Exception)
}

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isSuccessful: Boolean
        get() = exception == null

    @Suppress("UNCHECKED_CAST")
    val result: T
        get() = value as T

    fun addOnSuccessListener(listener: SuccessCallback<in T>): Task<T> {
        if (isSuccessful) listener.onSuccess(result)
        return this
    }

    fun addOnFailureListener(listener: FailureListener): Task<T> {
        if (exception != null) listener.onFailure(exception)
        return this
    }

    companion object {
        fun <T> success(result: T) = Task(result, null)

        fun <T> failure(error: Exception) = Task<T>(null, error)
    }
}
