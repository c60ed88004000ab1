/*
 * Holds a user id, token and device id, each defaulting to empty.
 */
package th.co.belviza.venio2.domain.entity.forgotpasscode

class ForgotPasscodeData (
    var userId : String = "",

    var token : String = "",

    var deviceId : String = ""
)
