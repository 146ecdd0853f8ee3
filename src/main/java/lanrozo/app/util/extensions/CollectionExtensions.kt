/*
 * List slicing helpers that return an empty list for a negative count instead of letting take
 * throw.
 */
package lanrozo.app.util.extensions

fun <T> List<T>.takeFirst(count: Int): List<T> = take(count.coerceAtLeast(0))

/**
 * A start past the end gives an empty list.
 */
fun <T> List<T>.takeFirst(from: Int, count: Int): List<T> = drop(from).takeFirst(count)

fun <T> List<T>.takeItems(count: Int): List<T> = takeFirst(count)

fun <T> List<T>.takeRandom(count: Int): List<T> = shuffled().takeFirst(count)
