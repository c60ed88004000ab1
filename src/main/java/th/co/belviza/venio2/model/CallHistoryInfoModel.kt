/*
 * Holds one call-history record together with its customer, contact, counts of related plans,
 * conversations, activities, cases and deals, and three permission flags. Gson fills it from JSON,
 * matching each key named in a SerializedName annotation.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can call. A
 * reply without a Can key leaves that flag false, while a missing count stays null, not zero.
 */
class CallHistoryInfoModel(
    @SerializedName("Customer")
    var customer: CustomerModel? = null,
    @SerializedName("Contact")
    var contact: ContactModel? = null,
    @SerializedName("CallHistory")
    var callHistory: CallHistoryModel? = null,
    @SerializedName("NumberOfPlan")
    var numberOfPlan: Int? = null,
    @SerializedName("NumberOfConversation")
    var numberOfConversation: Int? = null,
    @SerializedName("NumberOfActivity")
    var numberOfActivity: Int? = null,
    @SerializedName("NumberOfCase")
    var numberOfCase: Int? = null,
    @SerializedName("NumberOfDeal")
    var numberOfDeal: Int? = null,
    @SerializedName("CanAddConversation")
    var canAddConversation: Boolean = false,
    @SerializedName("CanMakeAppointment")
    var canMakeAppointment: Boolean = false,
    @SerializedName("CanOpenCase")
    var canOpenCase: Boolean = false
)
