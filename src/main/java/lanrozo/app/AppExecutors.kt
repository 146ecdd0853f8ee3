package lanrozo.app

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
class AppExecutors private constructor(
    val diskIO: Executor,
    val networkIO: Executor,
    val mainThread: Executor,
    val cached: Executor
) {

    /**
     * Disk and network pools are each capped at 20 threads. The cached pool grows without bound
     * and reuses idle threads.
     */
    constructor() : this(
        Executors.newFixedThreadPool(20),
        Executors.newFixedThreadPool(20),
        MainThreadExecutor(),
        Executors.newCachedThreadPool()
    )

    /** Room runs its queries and its transactions on the disk pool. */
    fun queryExecutor(): Executor = diskIO

    fun transactionExecutor(): Executor = diskIO

    /** Task listeners (Remote Config) get their results on the main thread. */
    fun callbackExecutor(): Executor = mainThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        // Posts to the main looper, so the command runs later on the UI thread and never inline on
        // the calling thread.
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
