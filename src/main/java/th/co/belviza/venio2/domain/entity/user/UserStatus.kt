/*
 * Holds a user id and an email flag, both mutable with defaults.
 */
package th.co.belviza.venio2.domain.entity.user

class UserStatus(
    var userId: String = "",
    var email: Boolean = false
)
