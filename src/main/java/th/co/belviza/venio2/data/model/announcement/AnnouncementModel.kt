/*
 * Holds one announcement as Gson reads it from JSON keys such as "Id", "Subject" and
 * "Attachments", and turns it into the domain Announcement. Every field is nullable and defaults
 * to null, so a key absent from the JSON stays null, and toAnnouncement hands each value on as it
 * is, without checks or defaults.
 */
package th.co.belviza.venio2.data.model.announcement

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.domain.entity.announcement.Announcement
import th.co.belviza.venio2.model.AttachmentAnnouncementModel
import th.co.belviza.venio2.model.vwUserInfoModel
import java.util.Date

data class AnnouncementModel(
    @SerializedName("Id")
    var id: String? = null,
    @SerializedName("Subject")
    var subject: String?=null,
    @SerializedName("Description")
    var desc: String?=null,
    @SerializedName("IsPinned")
    var isPinned: Boolean?=null,
    @SerializedName("IsAcknowledged")
    var isAcknowledged: Boolean?=null,
    @SerializedName("CreatedByUser")
    var createByUser : vwUserInfoModel? = null,
    @SerializedName("Attachments")
    var attachment:ArrayList<AttachmentAnnouncementModel>?=null,
    @SerializedName("CoverAttachments")
    var coverAttachments:ArrayList<AttachmentAnnouncementModel>?=null,
    @SerializedName("IsAllCompany")
    var isAllCompany: Boolean?=null,
    @SerializedName("DateStart")
    var dateStart: Date?=null) {
    /**
     * Arguments go by position, so this list must follow the Announcement constructor's order;
     * subject and desc are both String? and would swap without a compile error. The attachment
     * lists are handed over as the same list objects this model holds.
     */
    fun toAnnouncement():Announcement{
        return  Announcement(
            id,
            subject,
            desc,
            isPinned,
            isAcknowledged,
            createByUser,
            attachment,
            coverAttachments,
            isAllCompany,
            dateStart
        )
    }
}
