/*
 * Creates an UpdatePdfPreviewQSOUseCase backed by a PdfPreviewQSORepository that is looked up by
 * type in the Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.PdfPreviewQSORepository
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.UpdatePdfPreviewQSOUseCase

internal object UpdatePdfPreviewQSOUseCaseDefinition : Function2<Scope, DefinitionParameters,
    UpdatePdfPreviewQSOUseCase> {
    /**
     * This factory shares its repository type with the get and reset PDF factories, so all three
     * wrap whatever that binding yields.
     */
    override fun invoke(`$this$single`: Scope, it: DefinitionParameters): UpdatePdfPreviewQSOUseCase =
        UpdatePdfPreviewQSOUseCase(
            `$this$single`.get<PdfPreviewQSORepository>()
        )
}
