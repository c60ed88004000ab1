/*
 * Holds one customer's sales target for a date range, mapped by Gson from the JSON keys named in
 * each SerializedName and passed between Android components as a Parcelable. It carries won,
 * potential, target and wallet-size amounts, nested wallet and customer records, add, edit and
 * removed flags, and two lists of deal groups.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * Every property defaults to null, so Kotlin generates a no-argument constructor and JSON keys
 * that are absent stay null. Parcelize writes each constructor property, including the nested
 * models and lists, to the Parcel. Property names need not match the JSON: "DealsGroup" fills
 * dealGroups and "TargetGroups" fills dealsGroupYears, so renaming a property leaves the JSON
 * mapping unchanged.
 */
@Parcelize
data class CustomerTargetModel(
        @SerializedName("DateStart")
        var dateStart: Date? = null,

        @SerializedName("DateEnd")
        var DateEnd: Date? = null,

        @SerializedName("Won")
        var won: Double? = null,

        @SerializedName("Potential")
        var potential: Double? = null,

        @SerializedName("Target")
        var target: Double? = null,

        @SerializedName("WalletSize")
        var walletSize: Double? = null,

        @SerializedName("TargetId")
        var targetId: Long? = null,

        @SerializedName("CustomerId")
        var customerId: Int? = null,

        @SerializedName("CustomerWallet")
        var customerWallet: CustomerWalletModel? = null,

        @SerializedName("Customer")
        var customer: vwCustomerModel? = null,

        @SerializedName("ProductTypeName")
        var productTypeName: String? = null,

        @SerializedName("IsAdd")
        var isAdd: Boolean? = null,

        @SerializedName("IsEdit")
        var isEdit: Boolean? = null,

        @SerializedName("Removed")
        var removed: Boolean? = null,

        @SerializedName("DealsGroup")
        var dealGroups: ArrayList<DealGroupModel>? = null,

        @SerializedName("TargetGroups")
        var dealsGroupYears: ArrayList<DealsGroupYears>? = null

) : Parcelable
