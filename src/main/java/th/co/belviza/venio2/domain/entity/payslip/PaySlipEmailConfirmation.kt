/*
 * Holds a user id with nullable email and EKYC confirmation flags.
 */
package th.co.belviza.venio2.domain.entity.payslip

class PaySlipEmailConfirmation(
    var userId: String? = null,
    var isEmailConfirm: Boolean? = null,
    var isEKYCConfirm: Boolean? = null,
)
