/*
 * Carries a result flag and messages from a response, each in a mobile and a plain form with _EN
 * variants, read from the JSON keys given by @SerializedName.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel

/**
 * When built without arguments, result is true and every message is an empty string.
 */
@Parcelize
class LeaveRequestErrorModel(
    @SerializedName("messageMobile_EN")
    var messageMobile_EN: String? = "",
    @SerializedName("message_EN")
    var message_EN: String? = "",
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("messageMobile")
    var messageMobile: String? = "",
    @SerializedName("result")
    var result: Boolean? = true,
) : MappingEmpeoModel<LeaveRequestErrorModel>(), Parcelable
