/*
 * Describes one leave or overtime request as JSON fields: an asOfDate or date range, leave type,
 * duration type, totals in days and hours, OT value, date and type, status and action ids, and
 * attached files.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel

@Parcelize
class LeaveRequestModel(
    @SerializedName("asOfDate")
    var asOfDate: String? = null,
    @SerializedName("dateFrom")
    var dateFrom: String? = null,
    @SerializedName("dateTo")
    var dateTo: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("documentStatusId")
    var documentStatusId: Int? = null,
    @SerializedName("leaveDurationType")
    var leaveDurationType: Int? = null,
    @SerializedName("leaveTypeId")
    var leaveTypeId: Int? = null,
    @SerializedName("processActionId")
    var processActionId: Int? = null,
    @SerializedName("totalDays")
    var totalDays: Double? = null,
    @SerializedName("totalHours")
    var totalHours: Double? = null,
    @SerializedName("otValue")
    var otValue: Double? = null,
    @SerializedName("dateOT")
    var dateOT: String? = null,
    @SerializedName("otType")
    var otType: Int? = null,
    @SerializedName("leaveFiles")
    var leaveFiles: ArrayList<LeaveAttachmentModel>? = null,
) : MappingEmpeoModel<LeaveRequestModel>(), Parcelable
