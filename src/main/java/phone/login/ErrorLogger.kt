/*
 * Acts as a catch handler for an Int flow. It logs the throwable's message under the verify tag,
 * or fixed fallback text when the message is null, and emits nothing.
 */
package phone.login

import app.login.ui.LogUtil
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLogger : suspend (FlowCollector<Int>, Throwable) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Int>, throwable: Throwable) {
        LogUtil.logError("verify", throwable.message ?: "Unkown Error")
    }
}
