/*
 * Holds a pdf string with its report settings and copies those settings into the data-layer model
 * or into view objects.
 */
package th.co.belviza.venio2.domain.entity.pdfPreviewQSO

import th.co.belviza.venio2.data.model.pdfReportQSO.PdfReportQSOModel
import th.co.belviza.venio2.data.model.pdfReportQSO.ReportSettingModel
import th.co.belviza.venio2.feature.pdfPreviewQSO.dataView.ReportSettingView

class PdfPreviewQSO(
    var pdf: String? = null,
    var reportSettings: ArrayList<ReportSetting>? = null
) {
    /**
     * Builds the settings through toReportSettingModel, so the model gets the same copied list
     * that method returns.
     */
    fun toPdfReportQSOModel(): PdfReportQSOModel {
        return PdfReportQSOModel(this.pdf, this.toReportSettingModel())
    }

    /**
     * Copies the type, field and value of each setting into a new ReportSettingModel, keeping list
     * order. A null settings list yields an empty list, not null.
     */
    fun toReportSettingModel(): ArrayList<ReportSettingModel> {
        val reportSettingModels = ArrayList<ReportSettingModel>()
        this.reportSettings?.forEach {
            val reportSetting = ReportSettingModel()
            reportSetting.type = it.type
            reportSetting.field = it.field
            reportSetting.value = it.value
            reportSettingModels.add(reportSetting)
        }
        return reportSettingModels
    }

    /**
     * Does the same field-by-field copy into ReportSettingView, and also returns an empty list
     * when the settings are null.
     */
    fun toReportSettingView(): ArrayList<ReportSettingView> {
        val reportSettingModels = ArrayList<ReportSettingView>()
        this.reportSettings?.forEach {
            val reportSetting = ReportSettingView()
            reportSetting.type = it.type
            reportSetting.field = it.field
            reportSetting.value = it.value
            reportSettingModels.add(reportSetting)
        }
        return reportSettingModels
    }
}
