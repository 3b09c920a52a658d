/*
 * Tracks a select's registration state in one volatile field, changed through compare-and-set
 * retry loops. trySelectState appends each registration to a list held in that field and returns 1
 * on success, 2 once cancelled and 3 once a clause or the selected marker is stored. trySelect
 * counts only 1 as success. Cancellation through c or invoke replaces any state except the
 * selected marker with the cancelled marker.
 */
package app.select

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Volatile
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.g2
import kotlinx.coroutines.h_2
import kotlinx.coroutines.internal.x_2
import kotlinx.coroutines.j_2
import kotlinx.coroutines.selects.SelectKt

/**
 * Select instance whose registered clauses are kept in a list in [state] until the select
 * is completed or cancelled.
 */
@OptIn(InternalCoroutinesApi::class)
@PublishedApi
internal class SelectBuilderImpl<R>: h_2(), SelectInstance<R>, g2 {
    companion object {
		/**
		 * The updater finds the field by the name "state", so that private field must keep its
		 * name and stay volatile.
		 */
		@JvmField
		val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
			SelectBuilderImpl::class.java, Any::class.java, "state"
		)
    }

    @Volatile
    private var state: Any? = null

    fun trySelectState(idempotent: Any?): Int {
        while (true) {
            // A failed compare-and-set means another thread changed the state, so the loop rereads
            // it and tries again.
            val state = stateUpdater.get(this)
            when {
                state is j_2 -> {} // retry
                state == SelectKt.b || state is SelectBuilderImpl<*>.Clause -> return 3 // too late, already selected
                state == SelectKt.c -> return 2 // cancelled
                state == SelectKt.a -> { // first registration
                    if (stateUpdater.compareAndSet(this, state, listOf(idempotent))) {
                        return 1
                    }
                }
                else -> when {
                    state is List<*> -> { // idempotent registration
                        // Appending builds a new list rather than mutating the old one, so a
                        // thread still holding the old list sees it unchanged; duplicate values
                        // are appended again.
                        val newList = state + idempotent
                        if (stateUpdater.compareAndSet(this, state, newList)) {
                            return 1
                        }
                    }
                    else -> error("Unexpected state: $state")
                }
            }
        }
    }

	override fun c(cause: Throwable?) {
		while (true) {
			val state = stateUpdater.get(this)
			if (state === SelectKt.b) return // Ok -- cancelling after was selected
			val newState = SelectKt.c
			if (stateUpdater.compareAndSet(this, state, newState)) {
				return
			}
		}
	}

    override fun trySelect(idempotent: Any, onCancellation: Any?): Boolean =
        trySelectState(idempotent) == 1

    override fun b(segment: x_2<*>, index: Int) = Unit

    override val context: CoroutineContext?
        get() = null

    override fun invoke(cause: Any?): Any? {
        c(cause as Throwable?)
        return Unit
    }

    inner class Clause
}
