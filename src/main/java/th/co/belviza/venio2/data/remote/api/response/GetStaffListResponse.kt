/*
 * Response holding team models under "Data" for a staff list, plus the inherited status codes.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import th.co.belviza.venio2.data.model.team.TeamModel

data class GetStaffListResponse(
    @SerializedName("Data") var data: ArrayList<TeamModel>? = null
) : BaseResponse()
