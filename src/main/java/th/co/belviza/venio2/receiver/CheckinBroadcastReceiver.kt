/*
 * Copies the extras of a check-in broadcast into public fields for subclasses or holders to read
 * after onReceive. It also carries an event id that tells the outcome of the check-in flow. A null
 * intent leaves every field unchanged.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location

import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel

open class CheckinBroadcastReceiver : BroadcastReceiver() {

    companion object {
        val ACTION_CHECKIN_RECEIVER = "com.checkin.receiver"
    }

    enum class KEY(val value: String) {
        LOCATION("location"),
        LOCATION_NAME("locationName"),
        ADDRESS("address"),
        CUSTOMER("customerModel"),
        DIFF_DISTANCE("diffDistance"),
        PROMPT_CHECKIN_DIALOG("isCheckInDialogBroadcast"),
        EVENT_ID("eventId"),
        ADDRESS_MODEL("addressModel")
    }

    /**
     * The numeric ids travel in the EVENT_ID extra, and readers compare eventId against Event.id.
     */
    enum class Event(val id: Int) {
        FINISH_AND_UPDATE(1),
        FINISH_WITH_UPDATE_CHOICE(2),
        FINISH(3),
        FAIL(4)
    }

    var location : Location? = null
    var locationName : String? = null
    var addressModel : AddressModel? = null
    var address : String? = null
    var customerModel : CustomerModel? = null
    var diffDistance : Double? = null
    var isCheckInDialogBroadcast: Boolean = false
    var eventId: Int? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent != null){
            location = intent.getParcelableExtra(KEY.LOCATION.value)
            locationName = intent.getStringExtra(KEY.LOCATION_NAME.value)
            address = intent.getStringExtra(KEY.ADDRESS.value)
            customerModel = intent.getParcelableExtra(KEY.CUSTOMER.value)
            // A missing distance gives -1.00, so a negative value means no distance was sent.
            diffDistance = intent.getDoubleExtra(KEY.DIFF_DISTANCE.value, -1.00)
            isCheckInDialogBroadcast = intent.getBooleanExtra(KEY.PROMPT_CHECKIN_DIALOG.value, false)
            // When a sender omits the event id, the receiver treats it as FINISH_AND_UPDATE (1),
            // so eventId is never null after a non-null intent.
            eventId = intent.getIntExtra(KEY.EVENT_ID.value, Event.FINISH_AND_UPDATE.id)

            addressModel = intent.getParcelableExtra(KEY.ADDRESS_MODEL.value)
        }
    }

}
