package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The home screen's banned-tag state, shared by the activity and its banned-tag checker page.
 */
class BannedTagsViewModel : ViewModel()
