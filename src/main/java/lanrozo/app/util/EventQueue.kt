/*
 * Wraps every observer so that a shared pending flag gates delivery. setValue raises the flag, and
 * the first wrapper to clear it with compareAndSet passes the event on.
 */
package lanrozo.app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Events for whichever screen is active: each posted event goes to the first active observer once,
 * and an observer that starts later does not get it again.
 */
class EventQueue<T> : LiveData<T>() {

    private val pending = AtomicBoolean(false)

    /** Can be called from any thread; the event is delivered on the main thread. */
    fun post(event: T) = postValue(event)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { event ->
            if (pending.compareAndSet(true, false)) observer.onChanged(event)
        }
    }

    /**
     * postValue ends in setValue on the main thread, so posted events raise the flag too. The flag
     * is raised before dispatch so the wrappers see it.
     */
    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
