package lanrozo.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lanrozo.app.App
import lanrozo.app.appdata.sharedpref.models.AppContextSPData
import lanrozo.app.appdata.sharedpref.models.ProfileSPData
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.enums.RemoteConfigStatus
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.models.TagFinderResultModel
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.EventQueue
import lanrozo.app.util.SingleEventLiveData
import events.PlatformsEvents

/**
 * Singleton whose init runs on first access. Because init calls setValue and observeForever, that
 * first access must happen on the main thread.
 */
object TagRepository {
    val appContextData: AppContextSPData = PlatformsEvents.getAppContextSPData()
    val profileData: ProfileSPData = PlatformsEvents.getProfileSPData()

    val loading = MutableLiveData<Boolean>()
    /**
     * Each value set here reaches each observer registered through observe at most once, and it is
     * not replayed to observers that subscribe later.
     */
    val tagFinderResult: MutableLiveData<Pair<TagFinderResultModel, Throwable?>> = SingleEventLiveData()
    val tagCollectionSelection = EventQueue<Pair<ViewTagCollectionData, Int>>()
    val tagCollectionEvent = EventQueue<ViewTagCollectionData>()
    val tagCollection: MutableLiveData<ViewTagCollectionData> = SingleEventLiveData()
    val showProgress = MutableLiveData<Boolean>()
    val timestamp = MutableLiveData<Long>()
    val saving = MutableLiveData<Boolean>()
    val tags = MutableLiveData<List<String>>()
    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean>
        get() = _refreshing
    private val _selectedTags = MutableLiveData<List<String>>()
    val selectedTags: LiveData<List<String>>
        get() = _selectedTags
    val ready = MutableLiveData<Boolean>()
    val remoteConfigStatus = MutableLiveData<RemoteConfigStatus>()
    private val _refreshTrigger = MutableLiveData<Boolean>()
    private val recentHashtagsChanged = MutableLiveData<Boolean>()

    /**
     * Views that depend on the user's access (such as the copy sheet's platform options) refresh
     * when this turns true.
     */
    fun refreshTrigger(): MutableLiveData<Boolean> = _refreshTrigger

    /**
     * Set to true each time a copy option is written.
     */
    fun getRecentHashtagsChanged(): MutableLiveData<Boolean> = recentHashtagsChanged

    fun setTags(list: List<String> = emptyList()) {
        // Set at once (on the main thread), so a change straight after reads this list.
        _selectedTags.value = list
        AppPreferences.saveSelectedTags(list)
    }

    fun removeTag(tag: String) {
        val selection = _selectedTags.value.orEmpty().toMutableList()
        // Tags are compared and stored trimmed, so " a" and "a" count as the same tag.
        if (tag.trim() in selection) {
            selection.remove(tag.trim())
            _selectedTags.value = selection
            AppPreferences.saveSelectedTags(selection)
        }
    }

    fun addTag(tag: String) {
        // Once 30 or more tags are selected, the call adds nothing.
        if (isTagLimitReached()) {
            return // Don't add the tag if the limit is reached
        }
        val selection = _selectedTags.value.orEmpty().toMutableList()
        if (tag.trim() !in selection) {
            selection.add(tag.trim())
            _selectedTags.value = selection
        }
        AppPreferences.saveSelectedTags(selection)
    }

    fun isTagLimitReached(): Boolean {
        return _selectedTags.value.orEmpty().size >= 30
    }

    fun isTagSelected(tag: String): Boolean {
        return _selectedTags.value.orEmpty().any { it == tag.trim() }
    }

    fun setRefreshing(newRefreshing: Boolean) {
        this._refreshing.postValue(newRefreshing)
    }

    /**
     * Checks the saved rows' contents (data3) from the database, not the selection, and compares
     * the string untrimmed.
     */
    fun containsTag(tagString: String): Boolean {
        return tags.value.orEmpty().contains(tagString)
    }


    init {
        remoteConfigStatus.value = RemoteConfigStatus.NONE
        saving.value = false
        _refreshing.value = false
        showProgress.value = false
        timestamp.value = 0L
        ready.value = false
        // Restores the selection persisted by setTags, addTag and removeTag.
        _selectedTags.value = AppPreferences.getSelectedTags()

        // Mirrors the contents of at most 600 saved rows into tags. The observer is never removed,
        // so it lasts as long as the process.
        App.getInstance().db.savedDataDao
            .getBySourceLive(SavedDataSource.SAVED, 600)
            .observeForever { savedTags ->
                tags.value = savedTags.map { it.data3 }
            }
    }
}
