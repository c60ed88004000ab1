/*
 * Holds four optional token strings, all mutable and null until assigned.
 */
package th.co.belviza.venio2.domain.entity.session

class Token(
        var accessToken: String? = null,
        var refreshToken: String? = null,
        var userToken: String? = null,
        var token: String? = null)
