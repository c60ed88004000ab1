/*
 * Response holding report setting models under "Data", which can be converted into domain
 * ReportSetting entities.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import th.co.belviza.venio2.data.model.pdfReportQSO.ReportSettingModel
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.ReportSetting

class ReportSettingResponse (
    @SerializedName("Data") var data: ArrayList<ReportSettingModel>? = null
) : BaseResponse() {

    /**
     * Copies type, field and value from each model into a new ReportSetting and keeps the order;
     * null data yields an empty list, and three models yield three entities.
     */
    fun toReportSetting(): ArrayList<ReportSetting> {
        val reportSettings = arrayListOf<ReportSetting>()
        data?.forEach {
            val reportSetting = ReportSetting()
            reportSetting.type = it.type
            reportSetting.field = it.field
            reportSetting.value = it.value
            reportSettings.add(reportSetting)
        }

        return reportSettings
    }
}
