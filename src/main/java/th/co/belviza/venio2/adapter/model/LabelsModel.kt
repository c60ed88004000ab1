/*
 * Describes a label as Gson reads it from JSON, with each property bound to its capitalised key by
 * @SerializedName, while Parcelize generates the Parcelable code so a label can travel in an
 * Intent or Bundle.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter defaults to null, so a label can be built with any subset of values; CompanyId
 * keeps its capitalised property name.
 */
@Parcelize
data class LabelsModel(
        @SerializedName("LabelId")
        var labelId: Int? = null,
        @SerializedName("ParentLabelId")
        var parentLabelId: Int? = null,
        @SerializedName("LabelName")
        var labelName: String? = null,
        @SerializedName("Description")
        var description: String? = null,
        @SerializedName("LabelColorCode")
        var labelColorCode: String? = null,
        @SerializedName("CompanyId")
        var CompanyId: Int? = null,
        @SerializedName("IsActive")
        var isActive: Boolean? = null,
        @SerializedName("DealsLabels")
        var dealsLabels: ArrayList<DealsLabelsModel>? = null,
        @SerializedName("BoardId")
        var boardId: Long? = null
) : Parcelable {}
