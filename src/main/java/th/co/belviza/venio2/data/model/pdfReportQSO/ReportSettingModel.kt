/*
 * Holds one report setting as parsed by Gson, with nullable type and field and a value that
 * defaults to false, and maps it to the domain ReportSetting.
 */
package th.co.belviza.venio2.data.model.pdfReportQSO

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.ReportSetting

data class ReportSettingModel(

        @SerializedName("Type")
        var type: Int? = null,

        @SerializedName("Field")
        var field: Int? = null,

        @SerializedName("Value")
        var value: Boolean = false

        ) {

        fun toReportSetting(): ReportSetting = ReportSetting(this.type, this.field, this.value)

}
