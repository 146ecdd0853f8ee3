package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lanrozo.app.util.SingleEventLiveData

/**
 * Requests from the home tabs to the home screen: true in openPostPlan (the "post now" card) asks it
 * to open the post plan. Each request is handled once.
 */
class HomeViewModel : ViewModel() {

    val openPostPlan: MutableLiveData<Boolean> = SingleEventLiveData()
}
