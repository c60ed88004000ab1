/*
 * Holds one feedback type and the feedback entries under it. Gson maps each PascalCase JSON key to
 * its camelCase property. @Parcelize generates the Parcelable code, so an instance can be put in
 * an Intent or Bundle.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. A
 * JSON object missing a key therefore leaves that property null, or false for IsActive.
 */
@Parcelize
class FeedbackTypeModel(
    @SerializedName("FeedbackTypeId")
    var feedbackTypeId: Int? = null,
    @SerializedName("FeedbackTypeName")
    var feedbackTypeName: String? = null,
    @SerializedName("TeamId")
    var teamId: Int? = null,
    @SerializedName("IsActive")
    var isActive: Boolean = false,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("UpdatedByUserId")
    var updatedByUserId: String? = null,
    @SerializedName("DateUpdated")
    var dateUpdated: Date? = null,
    @SerializedName("Feedbacks")
    var feedbacks: ArrayList<FeedbackModel>? = null
) : MapArrayListVenioModel<FeedbackTypeModel>(), Parcelable
