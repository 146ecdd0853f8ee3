package lanrozo.app.util

import com.google.firebase.messaging.FirebaseMessaging
import d5.h_2
import lanrozo.app.App
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.DeviceRegisterInput
import kotlinx.coroutines.launch

object DeviceRegistration {

    fun register(fcmToken: String? = null) {
        if (fcmToken == null) {
            // Without a token, registration waits for the asynchronous fetch.
            FirebaseMessaging.o().r().c { onTokenResult(it) }
        } else {
            internalRegister(fcmToken)
        }
    }

    private fun onTokenResult(task: h_2<String>) {
        if (!task.o()) return
        // Either failed check ends here without registering or saving anything.
        val fcmToken = task.k() ?: return
        internalRegister(fcmToken)
    }

    private fun internalRegister(fcmToken: String) {
        App.getInstance().scope.launch {
            val response = CallableServices.callDeviceRegister(DeviceRegisterInput(fcmToken))

            // The token is saved only after a non-null response; otherwise the stored token stays
            // unchanged.
            if(response != null) {
                AppPrefs.saveFcmToken(fcmToken)
            }
        }
    }

}
