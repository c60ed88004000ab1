/*
 * Gson-mapped, parcelable record linking a deal to a label. The JSON keys "Labels" and "Label"
 * both carry a LabelsModel, and every field stays null when its key is absent.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.DealModel

@Parcelize
data class DealsLabelsModel(
    @SerializedName("Labels")
    var labels: LabelsModel? = null,
    @SerializedName("Label")
    var label: LabelsModel? = null,
    @SerializedName("DealsId")
    var dealsId: Int? = null,
    @SerializedName("DealLabelId")
    var dealLabelId: Int? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("Deal")
    var deal: DealModel? = null
): Parcelable
