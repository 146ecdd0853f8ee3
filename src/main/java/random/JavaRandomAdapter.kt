/*
 * Adapts a java.util.Random supplied by subclasses to the kotlin.random.Random API, forwarding
 * each generator call to it.
 */
package random

import kotlin.random.Random

internal abstract class JavaRandomAdapter : Random() {
    abstract val javaRandom: java.util.Random

    /**
     * Keeps the top bitCount bits of a 32-bit draw, so bitCount 8 yields a value in 0..255.
     */
    override fun nextBits(bitCount: Int): Int = takeUpperBits(javaRandom.nextInt(), bitCount)

    override fun nextBoolean(): Boolean = javaRandom.nextBoolean()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { javaRandom.nextBytes(it) }

    override fun nextDouble(): Double = javaRandom.nextDouble()

    override fun nextFloat(): Float = javaRandom.nextFloat()

    override fun nextInt(): Int = javaRandom.nextInt()

    override fun nextLong(): Long = javaRandom.nextLong()

    override fun nextInt(until: Int) = javaRandom.nextInt(until)
}
