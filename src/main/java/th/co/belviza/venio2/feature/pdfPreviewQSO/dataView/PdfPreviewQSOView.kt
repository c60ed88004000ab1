/*
 * Holds a PDF string and the editable report settings for the preview screen, and turns them into
 * the domain PdfPreviewQSO with plain ReportSetting entries.
 */
package th.co.belviza.venio2.feature.pdfPreviewQSO.dataView

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.PdfPreviewQSO
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.ReportSetting

class PdfPreviewQSOView(
    var pdf: String? = null,
    var reportSettingView: ArrayList<ReportSettingView>? = null
) : BaseItem() {

    fun toPdfReportQSO(): PdfPreviewQSO = PdfPreviewQSO(
        pdf = pdf,
        reportSettings = this.toReportSetting()
    )

    /**
     * Only type, field and value are copied from each entry; name, template and isChecked are
     * dropped. A null list gives an empty list.
     */
    fun toReportSetting(): ArrayList<ReportSetting> {
        val list = arrayListOf<ReportSetting>()
        reportSettingView?.forEach {
            val item = ReportSetting().also { setting ->
                setting.type = it.type
                setting.field = it.field
                setting.value = it.value
            }
            list += item
        }
        return list
    }
}
