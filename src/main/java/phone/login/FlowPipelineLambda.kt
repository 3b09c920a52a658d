/*
 * Runs a countdown inside a coroutine and suspends until it ends. The start action gets the
 * calling scope before the first value, and each value from count down to 0 reaches the collector
 * callback one second apart. The completion callback runs when the flow ends, and upstream errors
 * are logged instead of rethrown.
 */
package phone.login

import app.login.ui.IntFlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/** Counts down from [count] to 0 once per second and hands each value to [collector]. */
internal class FlowPipelineLambda(
    private val count: Int,
    private val action: (CoroutineScope) -> Unit,
    private val onComplete: () -> Unit,
    private val collector: (Int) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collectLambda = CollectLambda(action, scope)
        val errorHandler = ErrorLogger()
        val countdownEmitter = CountdownFlow(count)

        val onComplete = CompletionAction(this@FlowPipelineLambda.onComplete)
        // Because catch comes after onCompletion, the completion callback still sees a failure
        // first, and catch then swallows it. Exceptions thrown by the collector callback are
        // downstream of catch and are not handled here.
        val flow = flow(countdownEmitter)
            .onStart(collectLambda)
            .onCompletion(onComplete)
            .catch(errorHandler)
        // With count 5, the callback receives 5, 4, 3, 2, 1 and 0 over about six seconds.
        val intFlowCollector = IntFlowCollector(collector)
        flow.collect(
            intFlowCollector,
        )
    }
}
