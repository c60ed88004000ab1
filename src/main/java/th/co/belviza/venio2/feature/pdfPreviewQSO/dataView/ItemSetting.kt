package th.co.belviza.venio2.feature.pdfPreviewQSO.dataView

/**
 * Open so ReportSettingView can inherit the checked flag.
 */
open class ItemSetting(var isChecked: Boolean = false)
