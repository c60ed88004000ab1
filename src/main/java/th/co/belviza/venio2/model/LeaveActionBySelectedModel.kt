/*
 * Carries one action over a selection of leave requests, document forms and shift requests, with a
 * reason and a process action id, as a Gson-mapped Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Ids are lists, so one object can cover several selected items; every field is nullable.
 */
@Parcelize
class LeaveActionBySelectedModel(
    @SerializedName("leaveRequestId")
    var leaveRequestId: ArrayList<Int>? = null,
    @SerializedName("reason")
    var reason:  String? = null,
    @SerializedName("processActionId")
    var processActionId: Int? = null,
    @SerializedName("documentFormId")
    var documentFormId:  ArrayList<Int>? = null,
    @SerializedName("shiftRequestId")
    var shiftRequestId:  ArrayList<Int>? = null
): Parcelable
