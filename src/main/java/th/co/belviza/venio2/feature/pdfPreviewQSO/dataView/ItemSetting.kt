package th.co.belviza.venio2.feature.pdfPreviewQSO.dataView

/**
 * Open so ReportSettingView can inherit the checked flag, and override it to parcel it.
 */
open class ItemSetting(open var isChecked: Boolean = false)
