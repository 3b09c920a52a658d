/*
 * Acts as an onCompletion hook that runs the stored action and ignores the throwable, so it runs
 * whether the flow ends normally or with an error.
 */
package phone.login

import kotlinx.coroutines.flow.FlowCollector

internal class CompletionAction(private val action: () -> Unit) : suspend (FlowCollector<Int>, Throwable?) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Int>, throwable: Throwable?) {
        action.invoke()
    }
}
