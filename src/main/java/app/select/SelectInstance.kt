package app.select

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * A select instance that clauses try to select.
 */
@InternalCoroutinesApi
public interface SelectInstance<in R> {
    /**
     * Context of this select instance.
     */
    public val context: CoroutineContext?

    /**
     * Tries to select this instance. Returns `true` on success and `false` on failure.
     */
    public fun trySelect(idempotent: Any, onCancellation: Any?): Boolean
}
