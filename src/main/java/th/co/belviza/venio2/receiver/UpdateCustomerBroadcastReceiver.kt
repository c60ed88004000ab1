/*
 * Copies an address parcel and an update flag from each received intent into public fields, for
 * code holding this receiver to read afterwards.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import th.co.belviza.venio2.model.AddressModel

open class UpdateCustomerBroadcastReceiver : BroadcastReceiver() {

    var isUpdate: Boolean = false
    var addressModel: AddressModel? = null

    enum class KEY(val value: String) {
        ADDRESS_MODEL("addressModel"),
        IS_UPDATE("isUpdate")
    }

    companion object {
        const val ACTION_BROADCAST_RECEIVER = "venio.update_customer"
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            // A null intent leaves both fields unchanged, and a missing flag extra reads as false.
            addressModel = intent.getParcelableExtra(KEY.ADDRESS_MODEL.value)
            isUpdate = intent.getBooleanExtra(KEY.IS_UPDATE.value, false)
        }
    }
}
