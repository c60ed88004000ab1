/*
 * Holds one group of activity services under an integer group type; Gson fills it from JSON, and
 * it is parcelable for passing between Android components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
data class AgreementGroupModel(
    @SerializedName(value = "GroupType")
    var groupType: Int? = null,

    @SerializedName(value = "ActivityServices")
    var activityServices: ArrayList<ActivityServiceModel>? = null
) : BaseItem(), Parcelable
