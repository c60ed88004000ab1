/*
 * Supplies a random UUID kept in preferences under app_uuid, so later calls return the stored
 * value; a lazily built singleton reaches it.
 */
package th.co.belviza.venio2.util

import android.content.Context
import android.util.Log
import com.pixplicity.easyprefs.library.Prefs
import java.util.UUID

class UDIDUtil private constructor(){

    private object Holder {
        val INSTANCE = UDIDUtil()
    }

    companion object {
        val instance: UDIDUtil by lazy { Holder.INSTANCE }
    }

    // Returns a stored app-scoped UUID, generating and saving one on first use
    fun udid(context: Context) : String? {
        var udid = Prefs.getString("app_uuid", "")
        // The empty default means the key is absent, so a new UUID is generated and saved.
        if (udid.isEmpty()){
            udid = UUID.randomUUID().toString()
            Prefs.putString("app_uuid", udid)
        }
        Log.d("AppUdid",udid)
        return udid
    }
}
