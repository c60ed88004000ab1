/*
 * Holds one report option: nullable type and field codes, and a value that defaults to false.
 */
package th.co.belviza.venio2.domain.entity.pdfPreviewQSO

class ReportSetting (
    var type: Int? = null,
    var field: Int? = null,
    var value: Boolean = false
)
