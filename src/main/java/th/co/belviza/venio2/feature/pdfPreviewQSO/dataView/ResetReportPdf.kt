/*
 * Declares an empty class with no members, state or behaviour.
 */
package th.co.belviza.venio2.feature.pdfPreviewQSO.dataView

class ResetReportPdf
