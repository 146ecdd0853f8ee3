/*
 * LiveData that hands each set value to each lifecycle observer at most once. observe wraps the
 * caller's observer in a SingleEventObserver, which holds a pending flag, and keeps the wrapper in
 * a set per owner; setValue marks every kept wrapper pending before LiveData dispatches, and a
 * wrapper forwards only when it clears its own flag. An observer added after a value was set
 * starts with the flag cleared, so it does not get that older value.
 */
package lanrozo.app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MediatorLiveData<T>() {

    /**
     * Concurrent maps and sets, so marking, adding and removing don't need a lock of their own.
     */
    private val observersByOwner = ConcurrentHashMap<LifecycleOwner, MutableSet<SingleEventObserver<T>>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = SingleEventObserver(observer)
        val observers = observersByOwner[owner]
        if (observers != null) {
            observers.add(wrapper)
        } else {
            val newObservers = Collections.newSetFromMap(ConcurrentHashMap<SingleEventObserver<T>, Boolean>())
            newObservers.add(wrapper)
            observersByOwner[owner] = newObservers
        }
        // LiveData holds the wrapper, not the caller's observer, so removal has to map one back to
        // the other.
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Clean up observer from the entire map. Callers pass their own observer, LiveData passes
        // the wrapper; either way the wrapper is what LiveData holds.
        observersByOwner.entries.forEach { (owner, observers) ->
            val wrappers = observers.filter { it === observer || it.observer === observer }
            // removeAll is true only when something was removed, so an owner's key is dropped only
            // when this call empties its set.
            if (observers.removeAll(wrappers.toSet()) && observers.isEmpty()) {
                // Remove the owner key if no more observers exist
                observersByOwner.remove(owner)
            }
            wrappers.forEach { super.removeObserver(it) }
        }
        super.removeObserver(observer)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observersByOwner.remove(owner)
        super.removeObservers(owner)
    }

    /**
     * Two observers on one owner, value set once: both are marked, then each forwards once; an
     * inactive observer stays marked and gets the value when it becomes active.
     */
    override fun setValue(t: T?) {
        // Mark all pending observers before setting the value
        observersByOwner.values.forEach { observers ->
            observers.forEach { it.markPending() }
        }
        super.setValue(t)
    }

    private class SingleEventObserver<T>(
        val observer: Observer<in T>
    ) : Observer<T> {

        private val pending = AtomicBoolean(false)

        fun markPending() {
            pending.set(true)
        }

        override fun onChanged(t: T) {
            // The swap clears the flag in the same step it is read, so a second dispatch of the
            // same value is dropped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}
