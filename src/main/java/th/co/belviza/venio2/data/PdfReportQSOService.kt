/*
 * Implements PdfReportQSOApi by passing each call to one of two Retrofit proxies of that same
 * interface: one rooted at the quotation path and one at the sales order path, both under the
 * microservices endpoint. Quotation calls and the settings reset use the quotation proxy, while
 * sales order calls use the other. Every method returns the Call without running it, so the caller
 * chooses whether to execute it or enqueue it.
 */
package th.co.belviza.venio2.data

import java.util.ArrayList

import retrofit2.Call

import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.model.pdfReportQSO.ReportSettingModel
import th.co.belviza.venio2.data.remote.api.PdfReportQSOApi
import th.co.belviza.venio2.data.remote.api.response.PdfReportQSOResponse
import th.co.belviza.venio2.data.remote.api.response.ReportSettingResponse

class PdfReportQSOService (retrofit: RetrofitClient) : PdfReportQSOApi {
    /**
     * Lazy, so build and create run only when a quotation or reset call first reads this property.
     */
    private val pdfReportQuotationApi by lazy { retrofit.build(AppConstant.MICROSERVICES_ENDPOINT + "quotation/v1/").create(PdfReportQSOApi::class.java) }
    private val pdfReportSaleOrderApi by lazy { retrofit.build(AppConstant.MICROSERVICES_ENDPOINT + "SalesOrder/v1/").create(PdfReportQSOApi::class.java) }

    override fun getPdfReportQuotation(id: Int): Call<PdfReportQSOResponse> = pdfReportQuotationApi.getPdfReportQuotation(id)

    override fun getPdfReportSaleOrder(id: Int): Call<PdfReportQSOResponse> = pdfReportSaleOrderApi.getPdfReportSaleOrder(id)

    /**
     * The reset always goes through the quotation base path, even when it follows sales order
     * work.
     */
    override fun resetSettingPdf(): Call<ReportSettingResponse> = pdfReportQuotationApi.resetSettingPdf()

    override fun updatePdfReportQuotation(
        id: Int,
        isUpdatePdf: Boolean,
        template: String,
        pdfSettingModel: ArrayList<ReportSettingModel>,
    ): Call<PdfReportQSOResponse> = pdfReportQuotationApi.updatePdfReportQuotation(
        id,
        isUpdatePdf,
        template,
        pdfSettingModel
    )

    override fun updatePdfReportSaleOrder(
        id: Int,
        isUpdatePdf: Boolean,
        template: String,
        pdfSettingModel: ArrayList<ReportSettingModel>,
    ): Call<PdfReportQSOResponse> = pdfReportSaleOrderApi.updatePdfReportSaleOrder(
        id,
        isUpdatePdf,
        template,
        pdfSettingModel
    )
}
