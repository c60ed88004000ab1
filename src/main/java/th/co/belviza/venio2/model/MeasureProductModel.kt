/*
 * Holds a measure's id, name and target flag, read from capitalized JSON keys through Gson.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every property is nullable, so a missing key leaves null rather than a default.
 */
@Parcelize
class MeasureProductModel(
        @SerializedName("MeasureId")
        var measureId: Long? = null,
        @SerializedName("MeasureName")
        var measureName: String? = null,
        @SerializedName("HasTarget")
        var hasTarget: Boolean? = null
): Parcelable
