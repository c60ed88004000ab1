/*
 * Copies the extras of an ad-hoc check-in broadcast into public fields, so subclasses or whoever
 * holds the receiver can read them after onReceive. A null intent leaves every field with its
 * earlier value.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location

import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel

open class CheckinAdHocReceiver : BroadcastReceiver(){
    companion object {
        const val ACTION_CHECKIN_RECEIVER = "com.checkinadhoc.receiver"
    }

    /**
     * These are the extra keys that senders must use. The intent carries the string values, not
     * the enum names.
     */
    enum class KEY(val value: String) {
        LOCATION("location"),
        ADDRESS_MODEL("addressModel"),
        LOCATION_NAME("locationName"),
        ADDRESS("address"),
        CUSTOMER("customerModel"),
        DIFF_DISTANCE("diffDistance"),
        UPDATE_FIRST_TIME("isUpdateFirstTime")
    }

    var location : Location? = null
    var addressModel: AddressModel? = null
    var locationName : String? = null
    var address : String? = null
    var customerModel : CustomerModel? = null
    var diffDistance : Double? = null
    var isUpdateFirstTime = false

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent != null){
            location = intent.getParcelableExtra(KEY.LOCATION.value)
            addressModel = intent.getParcelableExtra(KEY.ADDRESS_MODEL.value)
            locationName = intent.getStringExtra(KEY.LOCATION_NAME.value)
            address = intent.getStringExtra(KEY.ADDRESS.value)
            customerModel = intent.getParcelableExtra(KEY.CUSTOMER.value)
            // A missing distance reads as -1.00 rather than null, so after any non-null intent
            // diffDistance is never null.
            diffDistance = intent.getDoubleExtra(KEY.DIFF_DISTANCE.value, -1.00)
            isUpdateFirstTime = intent.getBooleanExtra(KEY.UPDATE_FIRST_TIME.value, false)
        }
    }

}
