/*
 * Describes an announcement as a list entry, with its schedule, audience, status, pin and
 * acknowledgement flags, author and editor ids, and attachments, read from JSON by Gson and
 * parcelable for Android.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem
import android.os.Parcelable
import java.util.Date

/**
 * Only dateStart and dateEnd are Date values that Gson must convert, while dateCreated and
 * dateModified are kept as raw strings; the IsPinned key maps to pin.
 */
@Parcelize
class AnnouncementItemModel(
        @SerializedName("Id") var id: String? = null,
        @SerializedName("Subject") var subject: String? = null,
        @SerializedName("Description") var description: String? = null,
        @SerializedName("DateStart") var dateStart: Date? = null,
        @SerializedName("DateEnd") var dateEnd: Date? = null,
        @SerializedName("Audience") var audience: ArrayList<Int>? = null,
        @SerializedName("AudienceType") var audienceType: String? = null,
        @SerializedName("Status") var status: Int? = null,
        @SerializedName("IsPinned") var pin: Boolean? = null,
        @SerializedName("IsAcknowledged") var isAcknowledged: Boolean? = null,
        @SerializedName("CreatedByUserId") var createdByUserId: String? = null,
        @SerializedName("DateCreated") var dateCreated: String? = null,
        @SerializedName("ModifiedByUserId") var modifiedByUserId: String? = null,
        @SerializedName("DateModified") var dateModified: String? = null,
        @SerializedName("Attachments") var attachments: ArrayList<AttachmentModel>? = null
) : BaseItem(), Parcelable
