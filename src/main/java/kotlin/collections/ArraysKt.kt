/*
 * Static wrappers that each forward to one Kotlin standard-library array call: copying ranges,
 * dropping, filling and joining elements into text. They keep no state and add no checks, so range
 * errors come from copyInto itself.
 */
package kotlin.collections

import java.io.IOException
import kotlin.SinceKotlin

class ArraysKt private constructor() : ArraysKt___ArraysKt() {
    companion object {
        @SinceKotlin("1.3")
        @JvmStatic
        fun a(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            // copyInto copies indices startIndex until endIndex, excluding endIndex, to
            // destination from destinationOffset. For example, start 1, end 4 and offset 0 copy
            // three elements into indices 0 to 2.
            source.copyInto(destination, destinationOffset, startIndex, endIndex)
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun b(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            source.copyInto(destination, destinationOffset, startIndex, endIndex)
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun c(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            source.copyInto(destination, destinationOffset, startIndex, endIndex)
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun d(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            source.copyInto(destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        fun e(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
            // With no offset given, the copied range lands at index 0 of destination.
            source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
        }

        @JvmStatic
        fun f(array: Array<Any?>): List<Any?> = array.drop(2)

        @JvmStatic
        fun g(array: IntArray, element: Int) {
            array.fill(element)
        }

        @JvmStatic
        fun h(array: Array<Any?>) {
            array.fill(null)
        }

        @JvmStatic
        fun i(array: Array<Any?>, builder: StringBuilder, transform: (Any?) -> CharSequence) {
            // Wraps output in angle brackets with the default comma-space separator, so elements 1
            // and 2 join as <1, 2>.
            array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun j(bytes: ByteArray, transform: (Byte) -> CharSequence): String =
            bytes.joinToString("", transform = transform)
    }
}
