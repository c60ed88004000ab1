@file:JvmName("HttpAuthenticatorKt")

package th.co.velreria.empeo.workinwidget.service

import android.content.Context
import android.net.Uri
import he.g_2
import net.openid.appauth.b_2
import net.openid.appauth.c_2
import th.co.velreria.empeo.workinwidget.R

/**
 * "code" asks for the OAuth 2.0 authorization-code response type.
 */
fun Context.getAuthorizationRequest(): g_2 {
    val serviceConfiguration: c_2 = getServiceConfiguration()
    return g_2
        .b_2(
            serviceConfiguration,
            getString(R.string.auth_client_id),
            "code",
            Uri.parse(getString(R.string.redirectUri))
        )
        .a()
}

/**
 * A new instance is created on every call.
 */
fun Context.getLoginAuthorizationService(): b_2 {
   return b_2(this)
}

/**
 * identityEndpoint is joined with no separator, so it must end in "/" to give ".../connect/token".
 */
fun Context.getServiceConfiguration(): c_2 {
    return c_2(
        Uri.parse("${getString(R.string.identityEndpoint)}connect/authorize"),  // authorization endpoint
        Uri.parse("${getString(R.string.identityEndpoint)}connect/token") // token endpoint
    )
}
