/*
 * Builds a ResetSettingPdfUseCase from the same PdfPreviewQSORepository type that the preview
 * fetch and update factories resolve, taken from the Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.PdfPreviewQSORepository
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.ResetSettingPdfUseCase

internal object ResetSettingPdfUseCaseDefinition : Function2<Scope, DefinitionParameters,
    ResetSettingPdfUseCase> {
    /**
     * The repository must already be bound in the scope when this runs, or Koin's get throws.
     */
    override fun invoke(`$this$single`: Scope, it: DefinitionParameters): ResetSettingPdfUseCase =
        ResetSettingPdfUseCase(
            `$this$single`.get<PdfPreviewQSORepository>()
        )
}
