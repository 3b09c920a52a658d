/*
 * Emits count, count minus 1 and so on down to 0, waiting one second before each value, so a count
 * of 3 gives four values over about four seconds.
 */
package phone.login

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class CountdownFlow(private val count: Int) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Int>) {
        for (i in count downTo 0) {
            delay(1000L)
            flowCollector.emit(i)
        }
    }
}
