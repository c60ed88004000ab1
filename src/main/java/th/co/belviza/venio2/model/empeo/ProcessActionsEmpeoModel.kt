/*
 * Holds one selectable option read from JSON by Gson, with an id, a value, two labels and a
 * selected flag, and can be passed in a Parcel.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; a missing key keeps id
 * 0 and selected true, but an explicit JSON null overwrites them.
 */
@Parcelize
class ProcessActionsEmpeoModel(
    @SerializedName("id")
    var id: Int?= 0,

    @SerializedName("value")
    var value: String? = null,

    @SerializedName("text")
    var text: String? = null,

    @SerializedName("text_EN")
    var text_EN: String? = null,

    @SerializedName("selected")
    var selected: Boolean? = true,
    ) : MappingListEmpeoModel<LeaveDetailsModel>(), Parcelable
