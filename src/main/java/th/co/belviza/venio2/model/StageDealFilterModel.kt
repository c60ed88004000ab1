/*
 * Holds one deal stage, read from JSON by Gson and passed between Android components as a
 * Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Data-class equality compares all four fields.
 */
@Parcelize
data class StageDealFilterModel(
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("StageName")
    var stageName: String? = null,
    @SerializedName("StageType")
    var stageType: Int? = null,
    @SerializedName("Seq")
    var seq: Int? = null
) : Parcelable
