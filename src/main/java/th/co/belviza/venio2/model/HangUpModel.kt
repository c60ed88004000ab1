/*
 * Holds a call's start and end dates with history, customer and contact ids, mapped by Gson
 * through SerializedName keys.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every field is nullable with a null default, so any can stay unset when built or parsed.
 */
class HangUpModel(@SerializedName("DateStartCall")
                  var dateStartCall: Date? = null,
                  @SerializedName("DateEndCall")
                  var dateEndCall: Date? = null,
                  @SerializedName("HistoryId")
                  var historyId:Long? = null,
                  @SerializedName("CustomerId")
                  var customerId:Long? = null,
                  @SerializedName("ContactId")
                  var contactId:Long? = null)
