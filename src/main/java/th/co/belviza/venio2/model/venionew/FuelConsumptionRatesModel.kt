/*
 * Gson maps the JSON keys named in each SerializedName to a fuel consumption rate record, and
 * Parcelize generates the Parcelable code so the record can pass through Android bundles.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Every constructor parameter defaults to null, so Kotlin also emits a no-argument constructor and
 * any missing key stays null. Distances are Int, rate is Double, and the created and updated dates
 * stay raw strings. The record extends BaseItem built with ItemType.TYPE_EMPTY.
 */
@Parcelize
class FuelConsumptionRatesModel(@SerializedName("FuelConsumptionRateId") var fuelConsumptionRateId : Int?= null,
                                @SerializedName("CompanyId") var companyId :Int?= null,
                                @SerializedName("MinDistance") var minDistance: Int?= null,
                                @SerializedName("MaxDistance") var maxDistance: Int?= null,
                                @SerializedName("Rate") var rate: Double?= null,
                                @SerializedName("Note") var note: String?= null,
                                @SerializedName("IsActive") var isActive: Boolean?= null,
                                @SerializedName("CreatedByUserId") var createdByUserId: String?= null,
                                @SerializedName("DateCreated") var dateCreated: String?= null,
                                @SerializedName("UpdatedByUserId") var updatedByUserId: String?= null,
                                @SerializedName("DateUpdated") var dateUpdated: String?= null ) : BaseItem(ItemType.TYPE_EMPTY), Parcelable {

}
