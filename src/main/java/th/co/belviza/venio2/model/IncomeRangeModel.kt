/*
 * Holds one income range record read from JSON. Gson maps each key named in an @SerializedName
 * onto its property. The object can then be handed between Android components as a Parcelable,
 * with setStart and setEnd as the bounds of the range.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem
import java.util.Date

/**
 * Parcelize builds the parcel code from every primary constructor property, in declaration order.
 * So each type here, including CompanyModel and Date, has to be one it can write and read back.
 */
@Parcelize
class IncomeRangeModel(
    @SerializedName("IncomeRangeId")
    var incomeRangeId: Int? = null,
    @SerializedName("CompanyId")
    var companyId: Int? = null,
    @SerializedName("SetStart")
    var setStart: Double? = null,
    @SerializedName("SetEnd")
    var setEnd: Double? = null,
    @SerializedName("Description")
    var description: String? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String,
    @SerializedName("DateModified")
    var dateModified: Date? = null,
    @SerializedName("Company")
    var company: CompanyModel? = null
) : BaseItem(), Parcelable
