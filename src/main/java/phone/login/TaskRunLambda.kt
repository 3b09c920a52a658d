package phone.login

import app.login.ui.LoginComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class TaskRunLambda(
    private val context: CoroutineContext,
    private val callback: LoginComponents,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The work runs on the given context; the presenter is then called back on the caller's
        // context.
        val result = withContext(context, TaskWorkLambda(callback))
        // A null result skips the success handler, and a null successHandler is skipped as well.
        if (result != null) {
            callback.successHandler?.invoke(result)
        }
    }
}
