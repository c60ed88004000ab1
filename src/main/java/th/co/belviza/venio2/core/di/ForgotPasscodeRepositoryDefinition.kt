/*
 * Provides the ForgotPasscodeRepository as a ForgotPasscodeDataSource. It is built from the
 * Android context, the RequestHandler and the ForgotPinService resolved from the Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.ForgotPinService
import th.co.belviza.venio2.domain.adapter.ForgotPasscodeRepository

object ForgotPasscodeRepositoryDefinition : (Scope, DefinitionParameters) -> ForgotPasscodeRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): ForgotPasscodeRepository {
        // The service is looked up as ForgotPinService, so that binding must exist in the
        // container even though the repository uses passcode naming.
        return ForgotPasscodeRepository.ForgotPasscodeDataSource(
            scope.androidContext(),
            scope.get<RequestHandler>(),
            scope.get<ForgotPinService>(),
        )
    }
}
