/*
 * Groups a list of cases under one status and group, as read by Gson.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

/**
 * The case list stays null, not empty, when the Case key is absent.
 */
class CaseGroupModel (
        @SerializedName("StatusId")
        var statusId:Int? = null,
        @SerializedName("GroupId")
        var groupId:Int? = null,
        @SerializedName("StatusName")
        var statusName:String? = null,
        @SerializedName("Case")
        var case: ArrayList<VwCaseModel>? = null
)
