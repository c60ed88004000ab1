/*
 * Holds an action chosen for one leave request, mapped to JSON keys and passed as a Parcelable.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use; a missing
 * "leaveRequestId" then leaves leaveRequestIdApprove at 0, not null.
 */
@Parcelize
class LeaveActionSelectedModel(
        @SerializedName("leaveRequestId")
        var leaveRequestIdApprove: Int? = 0,
        @SerializedName("description")
        var reasonApprove: String? = null,
        @SerializedName("processActionId")
        var processActionId: Int? = null
):MappingEmpeoModel<LeaveActionSelectedModel>(), Parcelable
