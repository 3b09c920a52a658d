/*
 * Holds a result body, a state code, a failure code and an optional exception.
 */
package app.result

data class ResultState<T>(
    val body: T? = null,
    val state: Int = 1,
    val failCode: Int = -1,
    val exception: Exception? = null,
)
