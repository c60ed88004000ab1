/*
 * Declares Retrofit calls that fetch and configure PDF reports for quotations and sale orders.
 * Each document type has a GET for its PDF and a POST that sends a list of report settings for a
 * given id, and both decode into PdfReportQSOResponse. A separate DELETE resets the settings and
 * decodes its reply as ReportSettingResponse.
 */
package th.co.belviza.venio2.data.remote.api

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.data.model.pdfReportQSO.ReportSettingModel
import th.co.belviza.venio2.data.remote.api.response.PdfReportQSOResponse
import th.co.belviza.venio2.data.remote.api.response.ReportSettingResponse

interface PdfReportQSOApi {
    @GET("Quotations/{id}/pdf")
    fun getPdfReportQuotation(
            @Path("id") id: Int,
    ): Call<PdfReportQSOResponse>

    @GET("SaleOrder/{id}/pdf")
    fun getPdfReportSaleOrder(
            @Path("id") id: Int,
    ): Call<PdfReportQSOResponse>

    /**
     * When callers omit pdf and template, the query values default to true and the Thai language
     * value from AppEnumerator. The settings list is sent as the request body; the sale order
     * variant below mirrors this.
     */
    @POST("Quotations/{id}/pdf-settings")
    fun updatePdfReportQuotation(
            @Path("id") id: Int,
            @Query("pdf") isUpdatePdf: Boolean = true,
            @Query("template") template: String = AppEnumerator.ApplicationLanguage.THAI.value,
            @Body pdfReportQSOModel: ArrayList<ReportSettingModel>
    ): Call<PdfReportQSOResponse>

    @POST("SaleOrder/{id}/pdf-settings")
    fun updatePdfReportSaleOrder(
            @Path("id") id: Int,
            @Query("pdf") isUpdatePdf: Boolean = true,
            @Query("template") template: String = AppEnumerator.ApplicationLanguage.THAI.value,
            @Body pdfReportQSOModel: ArrayList<ReportSettingModel>
    ): Call<PdfReportQSOResponse>

    /**
     * This path carries no id and sits under Quotations.
     */
    @DELETE("Quotations/pdf-settings")
    fun resetSettingPdf(): Call<ReportSettingResponse>
}
