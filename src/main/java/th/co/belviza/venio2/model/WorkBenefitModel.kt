/*
 * Holds one leave type's benefit figures, filled by Gson from JSON keys that come in plain and _EN
 * variants for names and text. Day totals are nullable Double values and IsLimit is a nullable
 * flag. It extends BaseItem.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class WorkBenefitModel(

    @SerializedName("LeaveTypeName")
    var leaveTypeName: String? = null,

    @SerializedName("LeaveTypeName_EN")
    var leaveTypeName_EN: String? = null,

    @SerializedName("BenefitUsedTotalDays")
    var benefitUsedTotalDays: Double? = null,

    @SerializedName("BenefitUsedWithoutPrefix")
    var benefitUsedWithoutPrefix: String? = null,

    @SerializedName("BenefitUsedWithoutPrefix_EN")
    var benefitUsedWithoutPrefix_EN: String? = null,

    @SerializedName("BenefitTotalDays")
    var benefitTotalDays: Double? = null,

    @SerializedName("Benefit")
    var benefit: String? = null,

    @SerializedName("Benefit_EN")
    var benefit_EN: String? = null,

    @SerializedName("IsLimit")
    var isLimit: Boolean? = null
) : BaseItem()
