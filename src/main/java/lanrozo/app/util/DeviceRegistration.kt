/*
 * Registers this device's messaging token with a backend callable, taking the token from Firebase
 * Messaging when none is passed. The call runs on the app's coroutine scope. The token is saved to
 * preferences only after a non-null response, so a failed call leaves the stored token as it was.
 */
package lanrozo.app.util

import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.Task
import lanrozo.app.App
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.DeviceRegisterInput
import kotlinx.coroutines.launch

object DeviceRegistration {

    fun register(fcmToken: String? = null) {
        if (fcmToken == null) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { onTokenResult(it) }
        } else {
            internalRegister(fcmToken)
        }
    }

    private fun onTokenResult(task: Task<String>) {
        // A failed fetch or a null result ends registration here without calling the backend.
        if (!task.isSuccessful) return
        val fcmToken = task.result ?: return
        internalRegister(fcmToken)
    }

    private fun internalRegister(fcmToken: String) {
        App.getInstance().scope.launch {
            val response = CallableServices.callDeviceRegister(DeviceRegisterInput(fcmToken))

            if(response != null) {
                AppPrefs.saveFcmToken(fcmToken)
            }
        }
    }

}
