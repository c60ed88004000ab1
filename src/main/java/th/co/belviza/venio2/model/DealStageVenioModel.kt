/*
 * Holds one deal stage record that Gson fills from JSON by the keys in @SerializedName, and that
 * @Parcelize makes passable between Android components. It also extends MapArrayListVenioModel,
 * typed with itself.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

/**
 * Every field is nullable with a null default, so a key missing from the JSON leaves that field
 * null. Only the constructor properties are written to the parcel, so any state held in the
 * MapArrayListVenioModel superclass is not carried across.
 */
@Parcelize
class DealStageVenioModel  (
    @SerializedName("DealStageId")
    var dealStageId: Int? = null,
    @SerializedName("StageName")
    var stageName: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: String? = null,
    @SerializedName("CreateByUserId")
    var createByUserId: String? = null,
    @SerializedName("DateModified")
    var dateModified: String? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("CompanyId")
    var companyId: Int? = null,
    @SerializedName("Seq")
    var seq: Int? = null
):MapArrayListVenioModel<DealStageVenioModel>(),Parcelable
