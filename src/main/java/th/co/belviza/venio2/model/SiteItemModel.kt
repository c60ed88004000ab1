/*
 * Carries one item's quantity and prices at one site, mapped to JSON through the capitalized keys
 * and passed between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties only, so a property declared in
 * a class body would not survive a Parcel; null defaults leave any missing JSON key null.
 */
@Parcelize
class SiteItemModel(
        @SerializedName("SiteId") var siteId: Long? = null,
        @SerializedName("ItemId") var itemId: Long? = null,
        @SerializedName("Qty") var qty: Double? = null,
        @SerializedName("Price") var price: Double? = null,
        @SerializedName("SalePrice") var salePrice: Double? = null,
        @SerializedName("IsActive") var isActive: Boolean? = null,
        @SerializedName("CreatedByUserId") var createdByUserId: String? = null,
        @SerializedName("DateCreated") var dateCreated: Date? = null,
        @SerializedName("ModifiedByUserId") var modifiedByUserId: String? = null,
        @SerializedName("DateModified") var dateModified: Date? = null,
        @SerializedName("Site") var site: SiteModel? = null,
        @SerializedName("Part") var part: PartModel? = null
) : Parcelable
