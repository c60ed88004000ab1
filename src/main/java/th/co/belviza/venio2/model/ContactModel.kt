/*
 * Holds one contact record decoded from JSON by Gson, binding each property to its JSON key
 * through @SerializedName, and lets Android pass it between components as a Parcelable.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class ContactModelKt(
    @SerializedName("CustomerId") var customerId: Long? = null,
    @SerializedName("ContactId") var contactId: Long? = null,
    @SerializedName("StaffCode") var staffCode: String? = null,
    @SerializedName("ContactName") var contactName: String? = null,
    @SerializedName("NameContact") var nameContact: String? = null,
    @SerializedName("ContactNameEN") var engContactName: String? = null,
    @SerializedName("Position") var role: String? = null,
    @SerializedName("Email") var email: String? = null,
    @SerializedName("Phone") var phone: String? = null,
    @SerializedName("Mobile") var mobile: String? = null,
    @SerializedName("Notes") var notes: String? = null,
    @SerializedName("IsActive") var isActive: Boolean = false,
    @SerializedName("CreatedByUserId") var createdByUserId: String? = null,
    @SerializedName("DateCreated") var dateCreated: Date? = null,
    @SerializedName("ModifiedByUserId") var modifiedByUserId: String? = null,
    @SerializedName("DateModified") var dateModified: Date? = null,
    @SerializedName("TeamId") var teamId: Int? = null,
    @SerializedName("PictureUrl") override var pictureUrl: String? = null,
    @SerializedName("CustomerName") var customerName: String? = null,
    @SerializedName("Picture") var picture: AttachmentModel? = null,
    @SerializedName("BirthDate") var birthDate: Date? = null,
    @SerializedName("Attachments") var attachments: ArrayList<AttachmentModel>? = null
) : BaseItem()
