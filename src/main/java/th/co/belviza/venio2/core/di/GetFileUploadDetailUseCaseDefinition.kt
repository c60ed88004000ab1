/*
 * Produces a GetFileUploadDetailUseCase backed by a FileStorageRepository taken from the Koin
 * scope. FormViewModelDefinition also resolves this use case type.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.FileStorageRepository
import th.co.belviza.venio2.domain.usecase.filestorage.GetFileUploadDetailUseCase

internal object GetFileUploadDetailUseCaseDefinition : Function2<Scope, DefinitionParameters, GetFileUploadDetailUseCase> {
	/**
	 * Resolution is by type only, so whichever FileStorageRepository the scope binds is the one
	 * wrapped.
	 */
	override fun invoke(
		`$this$single`: Scope,
		it: DefinitionParameters,
	): GetFileUploadDetailUseCase = GetFileUploadDetailUseCase(`$this$single`.get<FileStorageRepository>())
}
