package lanrozo.app.util

import android.util.Log

import com.google.android.gms.tasks.Task
import lanrozo.app.App
import lanrozo.app.enums.RemoteConfigStatus
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.Fal.qfLgxZlJZtxr

object RemoteConfigFetcher {

    fun refresh() {
        // The status is reset before either branch runs.
        TagRepository.remoteConfigStatus.postValue(RemoteConfigStatus.NONE)
        // Runs when the stored code is not 129 or a refresh is asked for: with no usable config yet,
        // a failed fetch is reported so the splash can offer a retry.
        if (needsFetch()) {
            fetchWithInterval(interval = 0, callback = { success ->
                TagRepository.remoteConfigStatus.postValue(if (success) RemoteConfigStatus.REMOTE_ACCEPTED else RemoteConfigStatus.REMOTE_FAILED)
            })
            return
        }
        fetchAndActivate { response ->
            Log.d(qfLgxZlJZtxr.XcT, if (response) "ACTIVATED" else "NOT_ACTIVATED")
            // Marked accepted whether or not activation succeeded. A follow-up pass then runs with
            // interval 4 * 60 * 60 = 14400.
            TagRepository.remoteConfigStatus.postValue(RemoteConfigStatus.REMOTE_ACCEPTED)
            fetchWithInterval(interval = 4 * 60 * 60, callback = {})
        }
    }

    private fun fetchAndActivate(callback: ((Boolean) -> Unit)?) {
        App.app.remoteConfig.fetchAndActivate()
            .addOnCompleteListener(App.app.executors.callbackExecutor()) { handleActivateResult(callback, it) }
            .addOnFailureListener { onFetchFailed(callback) }
    }

    private fun handleActivateResult(callback: ((Boolean) -> Unit)?, task: Task<*>) {
        if (task.isSuccessful)
            callback?.invoke(true)
        else
            callback?.invoke(false)
    }

    /**
     * A failure reports false just as an unsuccessful task does, so the retry callbacks treat both
     * the same.
     */
    private fun onFetchFailed(callback: ((Boolean) -> Unit)?) {
        callback?.invoke(false)
    }

    private fun activateWithInterval(interval: Int, callback: ((Boolean) -> Unit)?) {
        App.app.remoteConfig.fetch(interval.toLong())
            .addOnCompleteListener(App.app.executors.callbackExecutor()) { handleSetupResult(callback, it) }
            .addOnFailureListener { onActivateFailed(callback) }
    }

    // 129 is the status stored after a successful fetch
    private fun needsFetch(): Boolean =
        AppPrefs.currentStatusCode() != 129 || AppPrefs.isRefreshNeeded()

    /**
     * On success the pending version becomes active and 129 is stored, so later refreshes skip the
     * interval-0 path unless a refresh is asked for.
     */
    private fun handleSetupResult(callback: ((Boolean) -> Unit)?, task: Task<*>) {
        if (task.isSuccessful) {
            AppPrefs.setActiveVersion(AppPrefs.pendingVersion())
            AppPrefs.setNeedsRefresh(false)
            AppPrefs.setRemoteStatus(129)
            callback?.invoke(true)
        } else
            callback?.invoke(false)
    }

    private fun onActivateFailed(callback: ((Boolean) -> Unit)?) {
        callback?.invoke(false)
    }

    /**
     * attempt counts from 0. The default times = 2 allows at most two tries.
     */
    private fun fetchOnce(callback: ((Boolean) -> Unit)?, times: Int = 2, attempt: Int = 0) {
        fetchAndActivate(
            FetchCallback(
                callback = callback,
                attempt = attempt,
                times = times
            )
        )
    }

    private fun fetchWithInterval(interval: Int, callback: ((Boolean) -> Unit)?, times: Int = 2, attempt: Int = 0) {
        activateWithInterval(interval = interval,
            callback = SetupCallback(
                callback = callback,
                attempt = attempt,
                times = times,
                interval = interval
            )
        )
    }

    // Retries a failed attempt until the allowed number of tries is used up
    private class FetchCallback(
        private val callback: ((Boolean) -> Unit)?,
        private val attempt: Int,
        private val times: Int
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            // When times is 1 or less, nothing is retried and the first result is passed straight
            // on.
            if (!success && attempt + 1 < times) {
                fetchOnce(callback = callback, times = times, attempt = attempt + 1)
            } else {
                callback?.invoke(success)
            }
        }
    }

    // Continues with the second step on success, retries a failed attempt otherwise
    private class SetupCallback(
        private val callback: ((Boolean) -> Unit)?,
        private val attempt: Int,
        private val times: Int,
        private val interval: Int
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            when {
                // The second step starts its own two-try budget, not the caller's times.
                success -> fetchOnce(callback = callback)
                attempt + 1 < times -> fetchWithInterval(interval = interval, callback = callback, times = times, attempt = attempt + 1)
                else -> callback?.invoke(success)
            }
        }
    }
}
