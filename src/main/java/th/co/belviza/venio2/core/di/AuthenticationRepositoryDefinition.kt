/*
 * Provides the AuthenticationRepository as an AuthenticationDataSource. It is built from the
 * Android context plus the RequestHandler and AuthenticationService found in the Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.AuthenticationService
import th.co.belviza.venio2.domain.adapter.AuthenticationRepository

object AuthenticationRepositoryDefinition : (Scope, DefinitionParameters) -> AuthenticationRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): AuthenticationRepository {
        // androidContext() returns the Context given to Koin at startup, so Koin must be started
        // with one before this runs, or resolution fails.
        return AuthenticationRepository.AuthenticationDataSource(
            scope.androidContext(),
            scope.get<RequestHandler>(),
            scope.get<AuthenticationService>(),
        )
    }
}
