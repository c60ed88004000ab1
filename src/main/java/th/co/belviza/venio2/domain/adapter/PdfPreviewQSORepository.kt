/*
 * Fetches, updates and resets PDF report settings by delegating each operation to
 * PdfReportQSOService and passing the service call to RequestHandler, which returns Either a
 * Failure or the mapped domain value. The feature code picks the endpoint: a match on Feature.Q.id
 * uses the quotation calls, and every other value, Feature.SO.id included, uses the sale-order
 * calls. Mapper lambdas handed to RequestHandler turn responses into PdfPreviewQSO or a list of
 * ReportSetting.
 */
package th.co.belviza.venio2.domain.adapter

import java.util.ArrayList

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.PdfReportQSOService
import th.co.belviza.venio2.data.model.pdfReportQSO.PdfReportQSOModel
import th.co.belviza.venio2.data.remote.api.response.PdfReportQSOResponse
import th.co.belviza.venio2.data.remote.api.response.ReportSettingResponse
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.PdfPreviewQSO
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.ReportSetting

interface PdfPreviewQSORepository {
    fun getPdfReportQSO(id: Int, feature: Int): Either<Failure, PdfPreviewQSO>
    fun updatePdfReportQSO(id: Int, model: PdfReportQSOModel, template: String, feature: Int): Either<Failure, PdfPreviewQSO>
    fun resetSettingPdf(): Either<Failure, ArrayList<ReportSetting>>

    /**
     * Holds no state beyond its two injected collaborators.
     */
    class PdfPreviewDataSource(
        private val requestHandler: RequestHandler,
        private val pdfReportQSOService: PdfReportQSOService
    ) : PdfPreviewQSORepository {
        override fun getPdfReportQSO(id: Int, feature: Int): Either<Failure, PdfPreviewQSO> {
            // Example: a feature equal to Feature.Q.id leads to getPdfReportQuotation(id), and any
            // other value ends in getPdfReportSaleOrder(id).
            return if (feature == Feature.Q.id) {
                // The mapper dereferences data with !!, so a response whose data is null throws a
                // NullPointerException inside the lambda.
                requestHandler.call(
                    pdfReportQSOService.getPdfReportQuotation(id), { it.data!!.toPdfReportQSO() },
                    PdfReportQSOResponse()
                )
            } else if (feature == Feature.SO.id) {
                requestHandler.call(
                    pdfReportQSOService.getPdfReportSaleOrder(id), { it.data!!.toPdfReportQSO() },
                    PdfReportQSOResponse()
                )
            } else {
                // Any feature code other than the two checked values reaches this branch and is
                // served by the sale-order endpoint.
                requestHandler.call(
                    pdfReportQSOService.getPdfReportSaleOrder(id), { it.data!!.toPdfReportQSO() },
                    PdfReportQSOResponse()
                )
            }
        }

        // Takes no id or feature, and the whole response is converted by toReportSetting rather
        // than its data field.
        override fun resetSettingPdf(): Either<Failure, ArrayList<ReportSetting>> {
            return requestHandler.call(
                pdfReportQSOService.resetSettingPdf(), { it.toReportSetting() }, ReportSettingResponse()
            )
        }

        // Branches on feature the same way as getPdfReportQSO and forwards the template, sending
        // null report settings as an empty list so the service always receives a list.
        override fun updatePdfReportQSO(id: Int, model: PdfReportQSOModel, template: String, feature: Int): Either<Failure, PdfPreviewQSO> {
            return if (feature == Feature.Q.id) {
                requestHandler.call(
                    pdfReportQSOService.updatePdfReportQuotation(
                        id, true, template, model.reportSettingsModel ?: arrayListOf()
                    ), { it.data!!.toPdfReportQSO() }, PdfReportQSOResponse()
                )
            } else if (feature == Feature.SO.id) {
                requestHandler.call(
                    pdfReportQSOService.updatePdfReportSaleOrder(
                        id, true, template, model.reportSettingsModel ?: arrayListOf()
                    ), { it.data!!.toPdfReportQSO() }, PdfReportQSOResponse()
                )
            } else {
                requestHandler.call(
                    pdfReportQSOService.updatePdfReportSaleOrder(
                        id, true, template, model.reportSettingsModel ?: arrayListOf()
                    ), { it.data!!.toPdfReportQSO() }, PdfReportQSOResponse()
                )
            }
        }
    }
}
