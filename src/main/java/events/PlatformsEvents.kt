/*
 * Each data object loads lazily on first access through load; current() and getAppContextSPData
 * return the same instance.
 */
package events

import lanrozo.app.appdata.sharedpref.models.AppContextSPData
import lanrozo.app.appdata.sharedpref.models.ProfileSPData
import sharedpref.AppDataSharedPrefManager

/**
 * Holds the app's shared-pref data objects. Each is read from storage on first use; one never
 * stored is made with its defaults and stored at once.
 */
object PlatformsEvents {

    /**
     * What the LiveData of a shared-pref data object sends: the object that changed.
     */
    interface PlatformsEvent

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callers share one load.
     */
    private val appContextData: AppContextSPData by lazy {
        load(AppContextSPData.ID, AppContextSPData::class.java) { AppContextSPData() }
    }

    private val profileData: ProfileSPData by lazy {
        load(ProfileSPData.ID, ProfileSPData::class.java) { ProfileSPData() }
    }

    fun getAppContextSPData(): AppContextSPData = appContextData

    fun getProfileSPData(): ProfileSPData = profileData

    /**
     * The data of this install and device.
     */
    fun current(): AppContextSPData = appContextData

    /**
     * Reads by ID and type; only when nothing comes back is fresh called and its result cached.
     */
    private fun <T : AppDataSharedPrefManager.BaseSharedPrefData> load(id: String, type: Class<T>, fresh: () -> T): T =
        AppDataSharedPrefManager.load(id, type) ?: fresh().also { it.cache() }
}
