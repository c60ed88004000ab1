/*
 * Maps one agreement from JSON through Gson, carrying progress counts beside nested agreement
 * groups, and is parcelable for Intents or Bundles.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Every field is nullable with a null default, so a missing JSON key stays null; percentage is
 * taken as sent, not computed from doneTotal and total.
 */
@Parcelize
data class AgreementModel(
    @SerializedName(value = "AgreementType")
    var agreementType: Int? = null,

    @SerializedName(value = "ContractServiceId")
    var contractServiceId: Long? = null,

    @SerializedName(value = "NumberOfTimes")
    var numberOfTimes: Int? = null,

    @SerializedName(value = "Subject")
    var subject: String? = null,

    @SerializedName(value = "AgreementNote")
    var agreementNote: String? = null,

    @SerializedName(value = "DoneTotal")
    var doneTotal: Int? = null,

    @SerializedName(value = "Total")
    var total: Int? = null,

    @SerializedName(value = "Percentage")
    var percentage: Double? = null,

    @SerializedName(value = "AgreementGroups")
    var agreementGroups: ArrayList<AgreementGroupModel>? = null
) : BaseItem(), Parcelable
