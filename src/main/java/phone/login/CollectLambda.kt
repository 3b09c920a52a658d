/*
 * Acts as an onStart hook for an Int flow. It ignores the collector and runs the stored action
 * with the scope captured at construction.
 */
package phone.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class CollectLambda(
    private val action: (CoroutineScope) -> Unit,
    private val scope: CoroutineScope,
) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Int>) {
        action.invoke(scope)
    }
}
