package th.co.belviza.venio2.auth

/**
 * Client registration at the identity server. The client id and secret come from Java system
 * properties, like the server addresses in AppConstant.
 */
object AuthenticationConfig {
    @JvmField
    val clientId: String = System.getProperty("venio.auth.client.id", "YOUR_CLIENT_ID_A")
    @JvmField
    val secretId: String = System.getProperty("venio.auth.client.secret", "YOUR_CLIENT_SECRET")
    const val scope = "IMC.API Venio2.API offline_access openid VELRERIA.API"
    /** Handled by Office365HandlerActivity under the "signout" host. */
    const val redirectLogout = "empeo://signout"

    fun getClientId(): String = clientId
    fun getSecretId(): String = secretId
    fun getScope(): String = scope
    fun getRedirectLogout(): String = redirectLogout
}
