package com.telvotor.identify.main.module.classify

/** The points a ranging shot aims at. */
enum class TakePoint {
    POINT_GROUND, POINT_BOTTOM, POINT_TOP
}
