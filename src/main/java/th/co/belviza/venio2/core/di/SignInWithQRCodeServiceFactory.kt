/*
 * Builds a SignInWithQRCodeService whose retrofit comes from the Koin scope; definition parameters
 * passed to the lambda are unused.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.SignInWithQRCodeService

val SignInWithQRCodeServiceFactory:
        Function2<Scope, DefinitionParameters, SignInWithQRCodeService> = {
        scope: Scope, _: DefinitionParameters ->
    SignInWithQRCodeService(
        retrofit = scope.get()
    )
}
