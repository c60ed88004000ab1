/*
 * Provides a PostSignInWithQRCodeApprovalUseCase by resolving its single collaborator, a
 * PostSignInWithQRCodeApprovalRepository, from the given Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.PostSignInWithQRCodeApprovalRepository
import th.co.belviza.venio2.domain.usecase.signinwithqrcode.PostSignInWithQRCodeApprovalUseCase

internal object PostSignInWithQRCodeApprovalUseCaseDefinition :
	Function2<Scope, DefinitionParameters, PostSignInWithQRCodeApprovalUseCase> {
	/**
	 * The repository type has the same base name as the use case; the use case does no wiring of
	 * its own and relies entirely on this lookup succeeding.
	 */
	override fun invoke(
		`$this$single`: Scope,
		it: DefinitionParameters,
	): PostSignInWithQRCodeApprovalUseCase =
		PostSignInWithQRCodeApprovalUseCase(
			`$this$single`.get<PostSignInWithQRCodeApprovalRepository>(),
		)
}
