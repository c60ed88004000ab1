/*
 * Holds the call start time and the customer and contact ids for JSON sent through Gson.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Not Parcelable, so it cannot be put in a Bundle as is.
 */
class MakeACallModel(
        @SerializedName("DateStartCall")
        var dateStartCall : Date? = null,
        @SerializedName("CustomerId")
        var customerId: Long? = null,
        @SerializedName("ContactId")
        var contactId: Long? = null
)
