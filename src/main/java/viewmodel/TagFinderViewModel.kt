package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lanrozo.app.models.ProgressRemoteData
import lanrozo.app.util.SingleEventLiveData

/**
 * Ties a tag search to its progress dialog: searchFinished closes the dialog when the search that
 * feeds TagRepository.tagFinderResult ends, and remainingMessages carries the messages not yet
 * shown when the user minimizes the dialog. Both reach each observer once and are not replayed to
 * a dialog or page that subscribes later.
 */
class TagFinderViewModel : ViewModel() {

    val searchFinished: MutableLiveData<Boolean> = SingleEventLiveData()

    val remainingMessages: MutableLiveData<List<ProgressRemoteData>> = SingleEventLiveData()
}
