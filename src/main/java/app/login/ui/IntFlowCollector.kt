package app.login.ui

import kotlinx.coroutines.flow.FlowCollector

/** Hands each counted value to [action]. */
class IntFlowCollector(private val action: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = action(value)
}
