/*
 * Response holding a single QSO PDF report model under "Data", plus the inherited status codes.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName

import th.co.belviza.venio2.data.model.pdfReportQSO.PdfReportQSOModel

class PdfReportQSOResponse(
    @SerializedName("Data") var data: PdfReportQSOModel? = null
) : BaseResponse()
