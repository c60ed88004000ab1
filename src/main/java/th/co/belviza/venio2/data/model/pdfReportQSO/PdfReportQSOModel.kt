/*
 * Wraps a Gson-parsed PDF preview response, made of a PDF string and a list of report settings,
 * and maps it into the domain PdfPreviewQSO. Each setting model is copied into a new
 * ReportSetting.
 */
package th.co.belviza.venio2.data.model.pdfReportQSO

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.PdfPreviewQSO
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.ReportSetting

data class PdfReportQSOModel(

        @SerializedName("Pdf")
        var pdf: String? = null,

        @SerializedName("ReportSettings")
        var reportSettingsModel: ArrayList<ReportSettingModel>? = null

        ) {

        fun toPdfReportQSO(): PdfPreviewQSO = PdfPreviewQSO(this.pdf, this.toReportSetting())

        fun toReportSetting(): ArrayList<ReportSetting> {
                val arraySetting = ArrayList<ReportSetting>()
                // A null settings list produces an empty list rather than null, so PdfPreviewQSO
                // always gets a list.
                reportSettingsModel?.forEach{
                        val setting = ReportSetting()
                        setting.type = it.type
                        setting.field = it.field
                        setting.value = it.value
                        arraySetting.add(setting)
                }
                return arraySetting
        }

}
