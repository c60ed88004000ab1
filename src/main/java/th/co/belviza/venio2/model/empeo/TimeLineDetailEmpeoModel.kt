package th.co.belviza.venio2.model.empeo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

/** One step of a leave request's timeline: who did which process action, when, with what remark. */
@Parcelize
class TimeLineDetailEmpeoModel(
    @SerializedName("processId")
    var processId: Int? = null,
    @SerializedName("processAction")
    var processAction: String? = null,
    @SerializedName("processAction_EN")
    var processAction_EN: String? = null,
    @SerializedName("dateProcessAction")
    var dateProcessAction: String? = null,
    @SerializedName("remark")
    var remark: String? = null,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("employeeName")
    var employeeName: String? = null,
    @SerializedName("employeeName_EN")
    var employeeName_EN: String? = null,
    @SerializedName("employeePicture")
    var employeePicture: String? = null,
    @SerializedName("pictureURL")
    var pictureURL: String? = null
) : MappingListEmpeoModel<TimeLineDetailEmpeoModel>(), Parcelable
