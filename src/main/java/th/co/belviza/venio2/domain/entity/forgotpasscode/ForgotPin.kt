/*
 * Wraps optional ForgotPasscodeData; data stays null until assigned, so callers must null-check.
 */
package th.co.belviza.venio2.domain.entity.forgotpasscode

class ForgotPin(
    var data: ForgotPasscodeData? = null,
)
