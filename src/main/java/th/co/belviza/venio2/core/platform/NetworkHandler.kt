package th.co.belviza.venio2.core.platform

import android.content.Context
import android.net.ConnectivityManager

/**
 * Reports whether the device currently has an active network connection.
 */
class NetworkHandler(private val context: Context) {

    @Suppress("DEPRECATION")
    val isConnected: Boolean
        get() {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            return manager?.activeNetworkInfo?.isConnected == true
        }
}
