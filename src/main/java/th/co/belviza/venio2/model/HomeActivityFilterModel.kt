/*
 * Carries the filter criteria for a home activity list as one Parcelable object. It holds a
 * company, an org string, lists of user, customer, status and key-activity ids, and a date range.
 * It also keeps the key activities and customer name chosen for display.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * The last two properties have no SerializedName, so Gson uses their Kotlin field names as JSON
 * keys. They still pass through Gson and the Parcel like the others. Each list is null, not empty,
 * when unset.
 */
@Parcelize
class HomeActivityFilterModel(
                    @SerializedName("CompanyId")
                    var companyId: Int? = null,
                    @SerializedName("OrgString")
                    var orgString: String? = null,
                    @SerializedName("UserIds")
                    var userIds: ArrayList<String>? = null,
                    @SerializedName("CustomerIds")
                    var customerIds: ArrayList<Long>? = null,
                    @SerializedName("StatusIds")
                    var statusIds: ArrayList<Int>? = null,
                    @SerializedName("KeyActivities")
                    var keyActivities: ArrayList<Int>? = null,
                    @SerializedName("DateStart")
                    var dateStart: Date? = null,
                    @SerializedName("DateEnd")
                    var dateEnd: Date? = null,
                    var selectedKeyActivities:ArrayList<SearchListItemHomeActivity>? = null,
                    var selectedCustomerName:String? = null) : BaseItem(),Parcelable
