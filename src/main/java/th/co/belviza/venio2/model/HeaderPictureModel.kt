/*
 * Describes one picture attachment of an activity: its ids, its creation date and its URL. Gson
 * reads it from JSON, and it can move between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * This is not a data class, so instances compare by identity. Each property stays null when its
 * JSON key is absent.
 */
@Parcelize
class HeaderPictureModel(@SerializedName("ActivityId")
                    var activityId: Long? = null,
                              @SerializedName("ActivityAttachmentId")
                  var activityAttachmentId: Long? = null,
                              @SerializedName("AttachmentDateCreated")
                  var attachmentDateCreated: Date? = null,
                              @SerializedName("ActivityPictureUrl")
                  var activityPictureUrl: String? = null) : BaseItem(),Parcelable
