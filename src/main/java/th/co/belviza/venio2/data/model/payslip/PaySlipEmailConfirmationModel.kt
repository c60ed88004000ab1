/*
 * Carries a user's email and eKYC confirmation flags from JSON and copies them, unchanged and in
 * the same order, into the domain PaySlipEmailConfirmation.
 */
package th.co.belviza.venio2.data.model.payslip

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.domain.entity.payslip.PaySlipEmailConfirmation

/**
 * Defaults are an empty userId and false flags, but a JSON null can still set any of them to null.
 */
data class PaySlipEmailConfirmationModel(
    @SerializedName("userId")
    var userId: String? = "",
    @SerializedName("isEmailConfirm")
    var isEmailConfirm: Boolean? = false,
    @SerializedName("isEKYCConfirm")
    var isEKYCConfirm: Boolean? = false
) {
    fun toVerifyEmailPaySlip(): PaySlipEmailConfirmation {
        return PaySlipEmailConfirmation(
            this.userId,
            this.isEmailConfirm,
            this.isEKYCConfirm
        )
    }
}
