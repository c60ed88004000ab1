/*
 * Supplies the PostSignInWithQRCodeApprovalRepository for the QR code sign-in approval flow. It is
 * built as a PostSignInWithQRCodeApprovalDataSource from the RequestHandler and
 * SignInWithQRCodeService in the Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.SignInWithQRCodeService
import th.co.belviza.venio2.domain.adapter.PostSignInWithQRCodeApprovalRepository

object PostSignInWithQRCodeApprovalRepositoryDefinition :
    (Scope, DefinitionParameters) -> PostSignInWithQRCodeApprovalRepository {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): PostSignInWithQRCodeApprovalRepository {
        // The service is resolved as SignInWithQRCodeService, so that type must be bound; params
        // is ignored.
        return PostSignInWithQRCodeApprovalRepository.PostSignInWithQRCodeApprovalDataSource(
            scope.get<RequestHandler>(),
            scope.get<SignInWithQRCodeService>(),
        )
    }
}
