/*
 * Describes a single phone call: its ids, start and end times, dialled number, creator and
 * modifier stamps, and nested customer and contact. Gson reads it from JSON, and Parcelize lets it
 * be passed between Android components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Parcelize writes only these constructor properties. The nested customer and contact must
 * therefore be types Parcelize can write, and any state kept in BaseItem is not carried across a
 * parcel.
 */
@Parcelize
class CallHistoryModel(
    @SerializedName("HistoryId")
    var historyId: Long? = null,
    @SerializedName("CustomerId")
    var customerId: Long? = null,
    @SerializedName("ContactId")
    var contactId: Long? = null,
    @SerializedName("CompanyId")
    var companyId: Int? = null,
    @SerializedName("DateStartCall")
    var dateStartCall: Date? = null,
    @SerializedName("DateEndCall")
    var dateEndCall: Date? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("DateModified")
    var dateModified: Date? = null,
    @SerializedName("PhoneNumber")
    var phoneNumber: String? = null,
    @SerializedName("Customer")
    var customer: CustomerModel? = null,
    @SerializedName("Contact")
    var contact: ContactModel? = null
) : BaseItem(), Parcelable
