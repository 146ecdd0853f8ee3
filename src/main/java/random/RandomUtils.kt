// XorWowRandom is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import kotlin.random.Random
import kotlin.random.XorWowRandom

/**
 * The low 32 bits seed the first argument and the high 32 bits the second, so every bit of seed
 * counts.
 */
public fun createXorWowRandom(seed: Long): Random = XorWowRandom(seed.toInt(), (seed ushr 32).toInt())

internal fun rangeEmptyMessage(from: Any, until: Any) =
    "Random range is empty: [${from}, ${until})."

/**
 * Ranges are half-open, so equal bounds count as empty and are rejected.
 */
internal fun checkDoubleRange(from: Double, until: Double) {
    require(until > from) { rangeEmptyMessage(from, until) }
}

internal fun checkIntRange(from: Int, until: Int) {
    require(until > from) { rangeEmptyMessage(from, until) }
}

internal fun checkLongRange(from: Long, until: Long) {
    require(until > from) { rangeEmptyMessage(from, until) }
}

/**
 * Index of the highest set bit: 8 and 15 both give 3, and 0 gives -1.
 */
internal fun floorLog2(value: Int) = 31 - (value.countLeadingZeroBits())

/** Generates Int number with [bitCount] upper bits from [value] shifted to the right position. */
internal fun takeUpperBits(value: Int, bitCount: Int) =
    (value ushr (32 - bitCount)) and (-bitCount shr 31)
