/*
 * Fetches a PDF report preview by id and feature through the repository, returning it as a use
 * case result holding either a Failure or the preview.
 */
package th.co.belviza.venio2.domain.usecase.pdfPreviewQSO

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.PdfPreviewQSORepository
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.PdfPreviewQSO

class GetPdfPreviewQSOUseCase(
    private val pdfPreviewQSORepository: PdfPreviewQSORepository
) :
    UseCase<PdfPreviewQSO, GetPdfPreviewQSOUseCase.Params>() {

    data class Params(val id: Int, val feature: Int)

    /**
     * Both parameters go straight through, and any failure comes from the repository unchanged.
     */
    override suspend fun run(params: Params): Either<Failure, PdfPreviewQSO> =
        pdfPreviewQSORepository.getPdfReportQSO(params.id, params.feature)
}
