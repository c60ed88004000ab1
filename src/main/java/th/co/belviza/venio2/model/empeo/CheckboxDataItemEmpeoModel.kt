/*
 * Holds one selectable option that Gson maps from JSON and Parcelize makes Parcelable, with every
 * property nullable and defaulting to null.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

/**
 * Because selected is a nullable Boolean, a missing key reads as null rather than false.
 */
@Parcelize
class CheckboxDataItemEmpeoModel(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("text_EN")
        var text_EN: String? = null,
        @SerializedName("selected")
        var selected: Boolean? = null

) : MappingListEmpeoModel<CheckboxDataItemEmpeoModel>(), Parcelable
