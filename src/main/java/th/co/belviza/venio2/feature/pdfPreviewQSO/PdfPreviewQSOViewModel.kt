/*
 * Loads a quotation PDF preview and its report settings through use cases, publishes them as
 * LiveData, and writes the decoded PDF into the app cache directory. Loading and updating both
 * replace pdfReport with a new view built from the returned entity, while resetting settings only
 * publishes settingReport. The base64, byte-array and settings getters read the latest pdfReport
 * value, so they return empty results until a load has succeeded. setNamePdf must be called before
 * writePdfToDisk to name the file, and filePdf is set once the copy finishes.
 */
package th.co.belviza.venio2.feature.pdfPreviewQSO

import android.content.Context
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.PdfPreviewQSO
import th.co.belviza.venio2.domain.entity.pdfPreviewQSO.ReportSetting
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.GetPdfPreviewQSOUseCase
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.ResetSettingPdfUseCase
import th.co.belviza.venio2.domain.usecase.pdfPreviewQSO.UpdatePdfPreviewQSOUseCase
import th.co.belviza.venio2.feature.pdfPreviewQSO.dataView.PdfPreviewQSOView
import th.co.belviza.venio2.feature.pdfPreviewQSO.dataView.ReportSettingView

class PdfPreviewQSOViewModel (
    private val getPdfPreviewQSOUseCase: GetPdfPreviewQSOUseCase,
    private val updatePdfPreviewQSOUseCase: UpdatePdfPreviewQSOUseCase,
    private val resetSettingPdfUseCase: ResetSettingPdfUseCase
): BaseViewModel() {

    /**
     * Written only by writePdfToDisk; it stays null until a write completes and is reset to null
     * after a failed one.
     */
    var filePdf: File? = null
        private set
    private var namePdf = ""
    private val BUFFER_SIZE = 4096
    var template = AppEnumerator.ApplicationLanguage.THAI.value

    private val _pdfReport = MutableLiveData<PdfPreviewQSOView>()
    val pdfReport: LiveData<PdfPreviewQSOView> = _pdfReport

    private val _settingReport = MutableLiveData<ArrayList<ReportSettingView>>()
    val settingReport: LiveData<ArrayList<ReportSettingView>> = _settingReport

    /**
     * Builds a fresh view instead of mutating the old one, so observers receive a new object
     * holding the base64 PDF and its converted settings.
     */
    private fun handleGetPdfPreviewQSOSuccess(reportQSO: PdfPreviewQSO) {
        _pdfReport.value = PdfPreviewQSOView().apply {
            pdf = reportQSO.pdf
            reportSettingView = reportQSO.toReportSettingView()
        }
    }

    /**
     * Copies type, value and field of each setting in order, leaving isChecked at its default; an
     * empty input publishes an empty list.
     */
    private fun handleResetPdfPreviewQSOSuccess(settingPdf: ArrayList<ReportSetting>) {
        val listSettingView = arrayListOf<ReportSettingView>().apply {
            settingPdf.forEach {
                add(
                    ReportSettingView().apply {
                        type = it.type
                        value = it.value
                        field = it.field
                    }
                )
            }
        }
        _settingReport.value = listSettingView
    }

    private fun handleUpdatePdfPreviewQSOSuccess(reportQSO: PdfPreviewQSO) {

        _pdfReport.value = PdfPreviewQSOView().apply {
            pdf = reportQSO.pdf
            reportSettingView = reportQSO.toReportSettingView()
        }
    }

    @Throws(IOException::class)
    fun copyInputStreamToFile( inputStream: InputStream, outputStream: FileOutputStream) {
        // Nested use blocks close both streams even when a read or write throws.
        inputStream.use { input ->
            outputStream.use { output ->
                val buffer = ByteArray(BUFFER_SIZE)
                while (true) {
                    val byteCount = input.read(buffer)
                    // read returns -1 at end of stream; with a 4096-byte buffer a 10000-byte PDF
                    // takes reads of 4096, 4096 and 1808 bytes before that.
                    if (byteCount <= 0)
                        break
                    output.write(buffer, 0, byteCount)
                }
                // Pushes buffered bytes to the file before use closes the stream.
                output.flush()
            }
        }
    }

    fun getPdfBase64(): String {
        // Returns an empty string when no report has loaded or its pdf is null.
        return pdfReport.value?.pdf ?: ""
    }

    fun getPdfByteArray(): ByteArray {
        // An empty string decodes to an empty array; malformed base64 makes Base64.decode throw
        // IllegalArgumentException.
        return Base64.decode(getPdfBase64(), Base64.DEFAULT)
    }

    fun getPdfReportQSO(id: Int, feature: Int) {
        // The result is folded so failures go to the base class handleFailure and successes
        // replace pdfReport.
        getPdfPreviewQSOUseCase.invoke(GetPdfPreviewQSOUseCase.Params(id,feature)){
            it.fold(
                ::handleFailure,
                ::handleGetPdfPreviewQSOSuccess
            )
        }
    }

    fun getReportSetting(): ArrayList<ReportSettingView> {
        // Returns the list object held by the current view, so edits to it change that view.
        return pdfReport.value?.reportSettingView ?: arrayListOf()
    }

    /**
     * Builds 14 unchecked type-1 entries, because the inclusive ranges give 6 quotation-number, 3
     * total-price and 4 signature fields.
     */
    fun mockData() : ArrayList<ReportSettingView> {
        val dataSet = arrayListOf<ReportSettingView>()
        for (i in 0..5) {
            dataSet.add(
                ReportSettingView().apply {
                    value = false
                    isChecked = value
                    type = 1
                    field = AppEnumerator.FieldPdfSettingQuotation.QUOTATION_NO.field
                }
            )
        }
        for (i in 0..2) {
            dataSet.add(
                ReportSettingView().apply {
                    value = false
                    isChecked = value
                    type = 1
                    field = AppEnumerator.FieldPdfSettingQuotation.TOTAL_PRICE.field
                }
            )
        }
        for (i in 0..3) {
            dataSet.add(
                ReportSettingView().apply {
                    value = false
                    isChecked = value
                    type = 1
                    field = AppEnumerator.FieldPdfSettingQuotation.SIGNATURE.field
                }
            )
        }
        return dataSet
    }

    fun resetSettingPdf() {
        // Always requests the reset with id 0.
        resetSettingPdfUseCase.invoke(ResetSettingPdfUseCase.Params(id = 0)) {
            it.fold(
                ::handleFailure,
                ::handleResetPdfPreviewQSOSuccess
            )
        }

    }

    fun setNamePdf(name: String) {
        namePdf = name
    }

    fun updatePdfReportQSO(id: Int, pdfReportView: ArrayList<ReportSettingView>, feature: Int, textTemplate: String) {
        // Puts the edited settings into the current view before converting it, so the request
        // carries them; with no report loaded this does nothing and a default PdfPreviewQSO is
        // sent.
        pdfReport.value?.reportSettingView = pdfReportView
        // This local shadows the pdfReport property for the rest of the method.
        val pdfReport = pdfReport.value?.toPdfReportQSO()
        updatePdfPreviewQSOUseCase.invoke(
            UpdatePdfPreviewQSOUseCase.Params(
                id = id,
                pdfReport = pdfReport ?: PdfPreviewQSO(),
                template = textTemplate,
                feature = feature
            )
        ){
            it.fold(
                ::handleFailure,
                ::handleUpdatePdfPreviewQSOSuccess
            )
        }
    }

    fun writePdfToDisk(context: Context) {
        try {
            val pdfByteArray = getPdfByteArray()
            // FileOutputStream truncates an existing file, so a second write with the same name
            // replaces the earlier PDF.
            val file = File(context.cacheDir, "$namePdf.pdf")
            try {
                val inputStream = ByteArrayInputStream(pdfByteArray)
                val outputStream = FileOutputStream(file)
                copyInputStreamToFile(inputStream, outputStream)
                // Set only after the whole copy succeeds; a failed write clears the file
                // reference.
                filePdf = file
            } catch (e: IOException) {
                filePdf = null
                print(e)
            }
        } catch (e: IOException) {
            print(e)
        }
    }
}
