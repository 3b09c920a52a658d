/*
 * Navigation directions for the range-to-result action, carrying a landing flag and three angles
 * in a Bundle that is built fresh on each arguments read. Equality compares the angles with
 * Float.compareTo, so NaN equals NaN and 0.0 differs from -0.0. hashCode combines the same four
 * values with the 31 multiplier, so equal instances hash alike.
 */
package com.telvotor.identify.main.module.classify

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tools.pay.R

class RangeToResultDirections(
    val landing: Boolean,
    val groundDegree: Float,
    val bottomDegree: Float,
    val topDegree: Float
) : NavDirections {

    override val actionId: Int = R.id.action_range_to_result
    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("landing", landing)
            putFloat("ground_degree", groundDegree)
            putFloat("bottom_degree", bottomDegree)
            putFloat("top_degree", topDegree)
        }

    // 自实现的 equals 和 hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RangeToResultDirections) return false
        return landing == other.landing &&
            groundDegree.compareTo(other.groundDegree) == 0 &&
            bottomDegree.compareTo(other.bottomDegree) == 0 &&
            topDegree.compareTo(other.topDegree) == 0
    }

    override fun hashCode(): Int {
        // For example, landing true with all angles 0f gives 1, then 31, 961 and 29791.
        var result = if (landing) 1 else 0
        result = 31 * result + groundDegree.hashCode()
        result = 31 * result + bottomDegree.hashCode()
        result = 31 * result + topDegree.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionRangeFragmentToRangeResultFragment(landing=$landing, groundDegree=$groundDegree, bottomDegree=$bottomDegree, topDegree=$topDegree)"
    }
}
