/*
 * Holds one announcement as a Parcelable, so it can be passed between Android components in a
 * Bundle. Every property is nullable and defaults to null, so callers must handle missing values.
 */
package th.co.belviza.venio2.domain.entity.announcement

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.AttachmentAnnouncementModel
import th.co.belviza.venio2.model.vwUserInfoModel
import java.util.Date

/**
 * Parcelize writes and reads only primary-constructor properties, so a property declared in the
 * class body would be lost when parceled.
 */
@Parcelize
class Announcement (
    var id: String? = null,
    var subject: String?= null,
    var desc: String?= null,
    var isPinned: Boolean?= null,
    var isAcknowledged:Boolean? = null,
    var createByUser : vwUserInfoModel?= null,
    var attachment : ArrayList<AttachmentAnnouncementModel>? = null,
    var coverAttachments : ArrayList<AttachmentAnnouncementModel>? = null,
    var isAllCompany : Boolean? = null,
    var dateStart : Date? = null,
): Parcelable
