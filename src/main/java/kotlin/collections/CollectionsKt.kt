/*
 * Static wrappers that forward to Kotlin standard-library collection functions: bulk adds,
 * searching, dropping, filtering, joining, min and max, in-place removal, sorting, conversion and
 * zipping. None adds checks, so empty, null and size cases behave as the called function does.
 */
package kotlin.collections

import com.base.subscribe.bean.ProductEntity
import kotlin.DeprecatedSinceKotlin
import kotlin.ReplaceWith
import kotlin.SinceKotlin
import okio.ByteString

class CollectionsKt private constructor() : CollectionsKt___CollectionsKt() {
    companion object {
        @JvmStatic
        fun a(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
            collection.addAll(elements)
        }

        @JvmStatic
        fun b(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
            collection.addAll(elements)
        }

        @JvmStatic
        fun c(collection: MutableCollection<Any?>, elements: Array<Any?>) {
            collection.addAll(elements)
        }

        @JvmStatic
        fun d(list: List<ByteString>, element: ByteString): Int = list.binarySearch(element)

        /**
         * Gives the size when iterable is a Collection, and otherwise the fallback 10.
         */
        @JvmStatic
        fun e(iterable: Iterable<*>): Int = iterable.collectionSizeOrDefault(10)

        /**
         * Drops the last element; an empty list yields an empty list.
         */
        @JvmStatic
        fun f(list: List<Any?>): List<Any?> = list.dropLast(1)

        @JvmStatic
        fun g(collection: Collection<Any?>): List<Any> = collection.filterNotNull()

        @JvmStatic
        fun h(list: List<ProductEntity>, entity: ProductEntity): Int = list.indexOf(entity)

        @JvmStatic
        fun i(iterable: Iterable<Any?>, builder: StringBuilder, separator: String): Appendable =
            iterable.joinTo(builder, separator)

        /** The bits of [defaultMask] select which arguments fall back to their default values. */
        @JvmStatic
        fun j(
            iterable: Iterable<Any?>,
            separator: String,
            prefix: String,
            postfix: String,
            transform: ((Any?) -> CharSequence)?,
            defaultMask: Int
        ): String =
            CollectionsKt___CollectionsKt.`joinToString$default`(
                iterable, separator, prefix, postfix, 0, null, transform, defaultMask, null
            )

        @Deprecated("Use maxOrNull instead.", ReplaceWith("this.maxOrNull()"))
        @DeprecatedSinceKotlin(warningSince = "1.4", errorSince = "1.5", hiddenSince = "1.6")
        @JvmStatic
        fun <T : Comparable<T>> k(collection: Collection<T>): T? = collection.maxOrNull()

        @SinceKotlin("1.4")
        @JvmStatic
        fun <T : Comparable<T>> l(list: ArrayList<T>): T? = list.minOrNull()

        @JvmStatic
        fun m(iterable: MutableIterable<Any?>, predicate: (Any?) -> Boolean) {
            // Removes in place every element the predicate accepts.
            iterable.removeAll(predicate)
        }

        @JvmStatic
        fun n(set: MutableSet<Any?>, predicate: (Any?) -> Boolean) {
            // Keeps only elements the predicate accepts, removing the rest from set itself.
            set.retainAll(predicate)
        }

        @JvmStatic
        fun o(list: ArrayList<Any?>, comparator: Comparator<Any?>): List<Any?> = list.sortedWith(comparator)

        @JvmStatic
        fun p(list: ArrayList<Int>): IntArray = list.toIntArray()

        @JvmStatic
        fun q(set: Set<Any?>): Set<Any?> = set.toMutableSet()

        @JvmStatic
        fun r(iterable: Iterable<Any?>, list: ArrayList<Any?>): List<Pair<Any?, Any?>> = iterable.zip(list)
    }
}
