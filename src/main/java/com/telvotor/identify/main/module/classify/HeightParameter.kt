/*
 * Scales a checked height by 0.75 and adds a two-decimal rounding helper for Double.
 */
package com.telvotor.identify.main.module.classify

import kotlin.math.roundToInt

class HeightParameter (height: Long = 165L) {
        val scalaHeight:Float
        init {
            if (height in 80..200) {
                // For example, 165 gives 123.75.
                scalaHeight = height * 0.75f
            } else {
                throw IllegalArgumentException("Height must be [80cm, 120cm]")
            }
        }

}

fun Double.roundToTwoDecimals(): Double {
        // For example, 2.346 becomes 234.6, rounds to 235, then gives 2.35.
        return (this * 100).roundToInt() / 100.0
}
