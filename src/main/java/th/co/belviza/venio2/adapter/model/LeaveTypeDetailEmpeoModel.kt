/*
 * Carries one leave type mapped by Gson from the leaveTypeId, name and name_EN keys, and extends
 * MappingListEmpeoModel with itself as the type argument.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

/**
 * Parcelize writes only these three constructor properties.
 */
@Parcelize
class LeaveTypeDetailEmpeoModel(
       @SerializedName("leaveTypeId")
       var leaveTypeId: Int? = 0,
       @SerializedName("name")
       val name: String? = "",
       @SerializedName("name_EN")
       val name_EN: String? = ""
) : MappingListEmpeoModel<LeaveTypeDetailEmpeoModel>(), Parcelable
