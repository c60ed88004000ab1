/*
 * Carries one announcement's full details as Gson reads them from JSON keys, including its author,
 * attachments and cover attachments, and it can be parceled for Android.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem
import android.os.Parcelable

/**
 * Some property names differ from their JSON keys, such as desc for Description and createByUser
 * for CreatedByUser.
 */
@Parcelize
class AnnouncementDetailsModel(

        @SerializedName("Id") var id: String? = null,
        @SerializedName("Subject") var subject: String? = null,
        @SerializedName("Description") var desc: String? = null,
        @SerializedName("IsPinned") var isPinned: Boolean? = null,
        @SerializedName("IsAcknowledged") var isAcknowledged: Boolean? = null,
        @SerializedName("CreatedByUser") var createByUser: vwUserInfoModel? = null,
        @SerializedName("Attachments") var attachment: ArrayList<AttachmentAnnouncementModel>? = null,
        @SerializedName("CoverAttachments") var coverAttachments: ArrayList<AttachmentAnnouncementModel>? = null,
        @SerializedName("IsAllCompany") var isAllCompany: Boolean? = null
) : BaseItem(), Parcelable
