/*
 * Response holding announcement models under "Data", with status codes inherited from
 * BaseResponse.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import th.co.belviza.venio2.data.model.announcement.AnnouncementModel

data class AnnouncementListDataResponse(
    @SerializedName("Data") var data: ArrayList<AnnouncementModel>? = null
) : BaseResponse()
