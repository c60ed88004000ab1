/*
 * Sends an edited PDF report preview to the repository to be saved, and returns either the preview
 * the repository gives back or a Failure.
 */
package th.co.belviza.venio2.domain.usecase.pdfPreviewQSO

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.PdfPreviewQSORepository
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.PdfPreviewQSO

class UpdatePdfPreviewQSOUseCase(
    private val pdfPreviewQSORepository: PdfPreviewQSORepository
) :
    UseCase<PdfPreviewQSO, UpdatePdfPreviewQSOUseCase.Params>() {

    /**
     * Holds the report to save together with its id, template string and feature; feature is the
     * only mutable field.
     */
    data class Params(
        val id: Int,
        val pdfReport: PdfPreviewQSO,
        val template: String,
        var feature: Int
    )

    /**
     * The domain entity is converted to its model form with toPdfReportQSOModel before it is
     * passed to updatePdfReportQSO with the other values.
     */
    override suspend fun run(params: Params): Either<Failure, PdfPreviewQSO> =
        pdfPreviewQSORepository.updatePdfReportQSO(
            params.id,
            params.pdfReport.toPdfReportQSOModel(),
            params.template,
            params.feature
        )
}
