/*
 * Groups time attendance detail entries under one month, with a title and an _EN title, mapped
 * from JSON by @SerializedName.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

/**
 * monthId defaults to 0, while every other field defaults to null.
 */
@Parcelize
class ListLeaveModel(
    @SerializedName("monthId")
    var monthId: Int? = 0,
    @SerializedName("timeAttendances")
    var timeAttendances: ArrayList<ListLeaveDetailModel>? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("title_EN")
    var title_EN: String? = null
): MappingListEmpeoModel<ListLeaveModel>(), Parcelable
