/*
 * Carries staff list filters that Gson serializes under the capitalized keys shown.
 */
package th.co.belviza.venio2.data.remote.api.request

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * All fields default to null, and Gson omits null fields by default, so only the filters that were
 * set are sent.
 */
class GetStaffListRequest(
        @SerializedName("Staffs") var staffList: ArrayList<String>? = null,
        @SerializedName("Start") var startDateTime: String? = null,
        @SerializedName("End") var finishDateTime: String? = null,
        @SerializedName("GetAll") var isGetAllMember: Boolean? = null,
        @SerializedName("Search") var searchKeyword: String? = null,
        @SerializedName("ProductGroupId") var productGroupId: Int? = null,
        @SerializedName("Application") var application: String? = null
)
