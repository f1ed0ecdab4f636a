// Stand-in for the geometry helpers of an outside math library that ArrowView uses.
package utils.math.geometry

import kotlin.math.hypot

/** The distance between the points (x1, y1) and (x2, y2). */
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

/** The angle in degrees brought into 0 (inclusive) to 360 (exclusive). */
val Float.normalizeDeg: Float
    get() = ((this % 360f) + 360f) % 360f
