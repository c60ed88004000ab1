/*
 * Carries an employee's privacy and terms acceptance flags with their dates, mapped to JSON by
 * Gson and passed as a Parcelable.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * Every property defaults to null, so a JSON key that is absent leaves its property null; the JSON
 * key "Types" fills type.
 */
@Parcelize
data class EmployeePDPAModel(
        @SerializedName("EmployeeId")
        var employeeId: Int? = null,
        @SerializedName("Types")
        var type: Int? = null,
        @SerializedName("PrivacyAccepted")
        var privacyAccepted: Boolean? = null,
        @SerializedName("DatePrivacyAccepted")
        var datePrivacyAccepted: Date? = null,
        @SerializedName("TermAccepted")
        var termAccepted: Boolean? = null,
        @SerializedName("DateTermAccepted")
        var dateTermAccepted: Date? = null

) : Parcelable
