/*
 * Adapts ThreadLocalRandom to JavaRandomAdapter, so every draw uses the generator of the calling
 * thread.
 */
package app.random

import random.JavaRandomAdapter
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : JavaRandomAdapter() {

    /**
     * The generator is fetched again on each access instead of being cached, because a cached
     * instance would belong only to the thread that fetched it.
     */
    override val javaRandom: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        // ThreadLocalRandom throws IllegalArgumentException when from is not less than until.
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
