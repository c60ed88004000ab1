/*
 * Runs the repository's reset of PDF report settings as a use case, returning either a Failure or
 * the list of ReportSetting values that the repository gives back.
 */
package th.co.belviza.venio2.domain.usecase.pdfPreviewQSO

import java.util.ArrayList

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.PdfPreviewQSORepository
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.ReportSetting

class ResetSettingPdfUseCase(
    private val pdfPreviewQSORepository: PdfPreviewQSORepository
) : UseCase<ArrayList<ReportSetting>, ResetSettingPdfUseCase.Params>() {

    data class Params(val id: Int)

    /**
     * The result of resetSettingPdf is returned as is, so both success and failure come straight
     * from the repository.
     */
    override suspend fun run(params: Params): Either<Failure, ArrayList<ReportSetting>> =
        pdfPreviewQSORepository.resetSettingPdf()
}
