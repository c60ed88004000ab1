/*
 * Builds the AppAuth endpoint configuration, authorization request and service objects used for
 * login and token refresh, all from string resources.
 */
@file:JvmName("HttpAuthenticatorKt")

package th.co.velreria.empeo.workinwidget.service

import android.content.Context
import android.net.Uri
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import th.co.velreria.empeo.workinwidget.R

/**
 * Asks for an authorization code for the client id, redirecting to the URI from resources.
 */
fun Context.getAuthorizationRequest(): AuthorizationRequest {
    val serviceConfiguration: AuthorizationServiceConfiguration = getServiceConfiguration()
    return AuthorizationRequest
        .Builder(
            serviceConfiguration,
            getString(R.string.auth_client_id),
            "code",
            Uri.parse(getString(R.string.redirectUri))
        )
        .build()
}

/**
 * Creates a new service on each call; HttpAuthenticator disposes the one it gets once its token
 * request ends.
 */
fun Context.getLoginAuthorizationService(): AuthorizationService {
   return AuthorizationService(this)
}

/**
 * Both paths are appended directly to identityEndpoint, so that resource must end with a slash.
 */
fun Context.getServiceConfiguration(): AuthorizationServiceConfiguration {
    return AuthorizationServiceConfiguration(
        Uri.parse("${getString(R.string.identityEndpoint)}connect/authorize"),  // authorization endpoint
        Uri.parse("${getString(R.string.identityEndpoint)}connect/token") // token endpoint
    )
}
