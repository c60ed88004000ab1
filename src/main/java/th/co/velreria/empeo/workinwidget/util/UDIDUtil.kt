/*
 * Returns a random UUID that is created and saved through Prefs on the first call, so later calls
 * on the lazily created single instance return the same stored value.
 */
package th.co.velreria.empeo.workinwidget.util

import com.pixplicity.easyprefs.library.Prefs

import java.util.UUID

class UDIDUtil private constructor() {
    companion object {
        val instance by lazy { Holder.INSTANCE }
    }

    object Holder {
        val INSTANCE = UDIDUtil()
    }

    fun udid(): String {
        var savedUdid = Prefs.getString(AppConstant.SHARE_UUID, "")!!
        if (savedUdid.isEmpty()) {
            savedUdid = UUID.randomUUID().toString()
            Prefs.putString(AppConstant.SHARE_UUID, savedUdid)
        }

        return savedUdid
    }
}
