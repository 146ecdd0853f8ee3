/*
 * Reports whether the device's active network carries Wi-Fi or cellular transport. It returns
 * false when there is no active network or its capabilities can't be read, and it checks only the
 * transport, not whether the internet can be reached.
 */
package lanrozo.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import lanrozo.app.App

object NetworkChecker {
    fun isNetworkAvailable(): Boolean {
        // Get application context
        val application = App.getInstance()
        // Get ConnectivityManager
        val connectivityManager  = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Check if active network exists, then check WiFi or cellular capabilities
        val activeNetwork: Network? = connectivityManager.activeNetwork
        if (activeNetwork == null) {
            return false
        }
        val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(activeNetwork)
        if (capabilities == null) {
            return false
        }
        // Any other transport, such as Ethernet, gives false.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }
}
