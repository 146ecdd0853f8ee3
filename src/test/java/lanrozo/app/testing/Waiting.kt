package lanrozo.app.testing

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Idles the main looper until [done] holds (the app's executors are real threads); fails after a minute
 * (the machines running the tests may be busy). */
fun idleUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** The first value of this LiveData that satisfies [done], observed the way a screen does. */
fun <T> LiveData<T>.awaitValue(done: (T) -> Boolean = { true }): T {
    var last: T? = null
    val observer = Observer<T> { last = it }
    observeForever(observer)
    try {
        idleUntil("a value") { last?.let(done) == true }
    } finally {
        removeObserver(observer)
    }
    return last!!
}

/** Runs [block] on another thread (Room refuses blocking work on the main one) and returns its result. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}
