/*
 * Mutable session state: tokens, user, device token, and a passcode flag defaulting to false.
 */
package th.co.belviza.venio2.domain.entity.session

import th.co.belviza.venio2.domain.entity.user.User

class Session constructor(var token: Token, var user: User, var deviceToken: String, var hasPassCode: Boolean = false)
