/*
 * Builds a GetPdfPreviewQSOUseCase from a PdfPreviewQSORepository looked up in the Koin scope. The
 * reset-setting and update factories depend on the same repository type.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.PdfPreviewQSORepository
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.GetPdfPreviewQSOUseCase

internal object GetPdfPreviewQSOUseCaseDefinition : Function2<Scope, DefinitionParameters,
    GetPdfPreviewQSOUseCase> {
    /**
     * If PdfPreviewQSORepository is not bound in the scope, get throws before the use case is
     * constructed.
     */
    override fun invoke(`$this$single`: Scope, it: DefinitionParameters): GetPdfPreviewQSOUseCase =
        GetPdfPreviewQSOUseCase(
            `$this$single`.get<PdfPreviewQSORepository>()
        )
}
