/*
 * Carries the criteria of a staff search: staff list, date range, a get-all flag, search text and
 * product group, each mapped by Gson to a capitalised key.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable and starts as null, so any criterion not set stays null; datStart holds
 * the Start value.
 */
@Parcelize
class SearchStaffWithStatusModel(
    @SerializedName("Staffs")
    var staff: ArrayList<String>? = null,
    @SerializedName("Start")
    var datStart: String? = null,
    @SerializedName("End")
    var dateEnd: String? = null,
    @SerializedName("GetAll")
    var getAll: Boolean? = null,
    @SerializedName("Search")
    var search: String? = null,
    @SerializedName("ProductGroupId")
    var productGroupId: Int? = null
) : Parcelable
