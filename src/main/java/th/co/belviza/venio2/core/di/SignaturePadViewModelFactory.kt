/*
 * Builds a SignaturePadViewModel for Koin, naming CreateSignatureAndGetUploadDetailUseCase
 * explicitly as the type to resolve from the scope, so that use case must have its own definition
 * registered.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.usecase.signature.CreateSignatureAndGetUploadDetailUseCase
import th.co.belviza.venio2.feature.signaturecapture.SignaturePadViewModel

val SignaturePadViewModelFactory: Function2<Scope, DefinitionParameters, SignaturePadViewModel> =
    { scope: Scope, _: DefinitionParameters ->
        SignaturePadViewModel(
            createSignatureAndGetUploadDetailUseCase = scope.get<CreateSignatureAndGetUploadDetailUseCase>(),
        )
    }
