/*
 * Base for actions whose equality is the class plus the creation time in milliseconds, so two
 * same-class instances created in the same millisecond are equal.
 */
package app.subscribe.ui

abstract class ProductAction internal constructor() {

    private val createdAt: Long

    init {
        createdAt = System.currentTimeMillis()
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ProductAction
        return createdAt == other.createdAt
    }

    final override fun hashCode(): Int = createdAt.hashCode()
}
