/*
 * Bridges the app's real background threads and Robolectric's paused main looper. Waits idle the
 * looper between 10 ms sleeps until a check holds, and LiveData reads are built on those waits.
 * Blocking work is sent to a side thread. Posts lost when the looper was cleared between tests are
 * found by reflection and run.
 */
package lanrozo.app.testing

import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import lanrozo.app.App
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Idles the main looper until [done] holds (the app's executors are real threads); fails after a minute
 * (the machines running the tests may be busy). */
fun idleUntil(what: String, done: () -> Boolean) {
    // The deadline is 60 000 ms of wall-clock time. The check runs after every idle, so a
    // condition that already holds returns after one idle, with no sleep.
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // An AssertionError makes the test fail rather than error, and its message names the wait.
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** The first value of this LiveData that satisfies [done], observed the way a screen does. */
fun <T> LiveData<T>.awaitValue(done: (T) -> Boolean = { true }): T {
    // last keeps only the latest value, so a value that fails done is replaced by the next one.
    var last: T? = null
    val observer = Observer<T> { last = it }
    observeForever(observer)
    try {
        // A null last counts as no value yet, so a null value never ends the wait. observeForever
        // delivers a value the LiveData already holds at once, so a current value can satisfy
        // done.
        idleUntil("a value") { last?.let(done) == true }
    } finally {
        // Removing the observer in finally stops a timed-out wait from leaving it active for later
        // tests.
        removeObserver(observer)
    }
    return last!!
}

/**
 * Runs the work the app's start queued on the main looper, as a device would. Robolectric empties that
 * queue after each test, and billing keeps the client of the run's first test, so a first test that never
 * idles would leave billing unconnected for every later test. Call before a test that opens no screen.
 */
fun runAppStartWork() = shadowOf(Looper.getMainLooper()).idle()

/** Runs [block] on another thread (Room refuses blocking work on the main one) and returns its result. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    // runCatching captures an exception thrown on the thread, and getOrThrow rethrows it to the
    // caller. join makes the thread's write to result visible before it is read.
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}

/**
 * Robolectric empties the main looper's queue after each test. A value that a live query of the app's
 * database had posted but not delivered by then is lost, and that LiveData never posts again; the
 * database and TagRepository's saved-set mirror live on across tests. Call first in a test that reads
 * the mirror (TagRepository.containsTag): this delivers such values.
 */
fun deliverDroppedLiveData() {
    // Walks from the runtime class up through its superclasses to the first one that declares
    // name, since these fields may be declared in a library base class.
    fun Any.field(name: String): Any? {
        var type: Class<*> = javaClass
        while (type.declaredFields.none { it.name == name }) type = type.superclass
        return type.getDeclaredField(name).apply { isAccessible = true }.get(this)
    }
    val container = App.instance.db.invalidationTracker.field("invalidationLiveDataContainer")!!
    // This is the main handler of the default Arch executor, through which postValue schedules its
    // runnable. It is declared nullable and created on first post, hence the cast to Handler?.
    val handler = ArchTaskExecutor.getInstance().field("mDelegate")!!.field("mMainHandler") as Handler?
    val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
    @Suppress("UNCHECKED_CAST")
    val lives = container.field("liveDataSet") as MutableSet<LiveData<*>>
    // The set is copied while its monitor is held, so the loop below works on a snapshot.
    synchronized(lives) { lives.toList() }.forEach {
        val post = it.field("mPostValueRunnable") as Runnable
        // A pending runnable that is still queued on the handler will run when the looper idles.
        // Running only those that are not queued keeps a value from being delivered twice.
        if (it.field("mPendingData") !== notSet && handler?.hasCallbacks(post) != true) post.run()
    }
}
