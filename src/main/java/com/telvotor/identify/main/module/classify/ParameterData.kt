/*
 * Holds a focal length, default 0, and a degree, with a custom toString.
 */
package com.telvotor.identify.main.module.classify

data class ParameterData(val focalLength: Float = 0f, val degree: Float) {
    override fun toString(): String = "Parameter(focalLength=$focalLength, degree=$degree)"
}
