// Stand-in for Firebase Remote Config (firebase-config is not served): there is no server, so the
// values are the server's few content values in ServerValues.kt, the ones handed to setDefaultsAsync
// (a test or the start run sets values that way) and "" for any other key, which makes the app's
// RemoteConfig classes use their own defaults. fetch and activate always succeed and record the
// fetch time.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val values = HashMap<String, String>(SERVER_VALUES)

    @Volatile
    private var lastFetchMillis = -1L

    /** As the real info: the time of the last successful fetch, -1 before any. */
    val info: FirebaseRemoteConfigInfo = object : FirebaseRemoteConfigInfo {
        override val fetchTimeMillis get() = lastFetchMillis
    }

    @Synchronized
    fun getString(key: String): String = values[key] ?: ""

    @Synchronized
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        // Defaults overwrite even server values here, while Firebase prefers an activated server
        // value over a default.
        defaults.forEach { (key, value) -> values[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        // The interval is ignored; Firebase throttles fetches within it.
        lastFetchMillis = System.currentTimeMillis()
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        lastFetchMillis = System.currentTimeMillis()
        return Tasks.forResult(true)
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface FirebaseRemoteConfigInfo {
    val fetchTimeMillis: Long
}
