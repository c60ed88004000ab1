/*
 * Carries the combined data from a check-out as one object that Gson fills from PascalCase JSON
 * keys, and that @Parcelize can write to and read from a Parcel to pass between Android
 * components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every property defaults to null, so a key missing from the JSON stays null.
 */
@Parcelize
data class AfterCheckOutModel(
    @SerializedName("Activity")
    var activity: ActivityModel? = null,
    @SerializedName("Customer")
    var customer: CustomerModel? = null,
    @SerializedName("NextStep")
    var nextStep: AfterCheckOutNextStepModel? = null,
    @SerializedName("Contacts")
    var contacts: ArrayList<ContactModel>? = null,
    @SerializedName("Location")
    var location: AddressModel? = null,
    @SerializedName("Deal")
    var deal: VwDeals? = null,
    @SerializedName("Case")
    var case: FeedbackModel? = null,
    @SerializedName("AlreadyUpdateDeal")
    var alreadyUpdateDeal: Boolean? = null,
    @SerializedName("AlreadyUpdateCase")
    var alreadyUpdateCase: Boolean? = null,
    @SerializedName("CanUpdateContact")
    var canUpdateContact: Boolean? = null
) : Parcelable
