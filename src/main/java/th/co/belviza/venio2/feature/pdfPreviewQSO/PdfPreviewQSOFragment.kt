/*
 * Shows a PDF report for one order and feature, lets the user change report settings, and shares
 * the rendered file. The fragment asks a view model it shares with its activity for the report.
 * When pdfReport emits, the fragment writes the PDF to disk and loads that file into the PDFView.
 * Changes to the settings come back either from the settingReport LiveData or as EventBus events
 * (an updated settings list, or ResetReportPdf). Each of these routes hides the share bar, shows
 * the progress bar and asks the view model for a regenerated report, which then flows back through
 * pdfReport.
 */
package th.co.belviza.venio2.feature.pdfPreviewQSO

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.github.barteksc.pdfviewer.PDFView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.feature.pdfPreviewQSO.dataView.ReportSettingView
import th.co.belviza.venio2.feature.pdfPreviewQSO.dataView.ResetReportPdf
import th.co.belviza.venio2.listener.ToolbarClickListener

class PdfPreviewQSOFragment : BaseFragment() {
    var orderId = 0
    var feature = 0
    var title: String? = null
    /**
     * sharedViewModel gives the same instance the host activity and its other fragments use, so
     * filePdf and the loaded settings outlive this fragment's view.
     */
    private val pdfPreviewQSOViewModel by sharedViewModel<PdfPreviewQSOViewModel>()
    /**
     * Only resetSetting sets this flag; nothing in this class reads it.
     */
    var isReset: Boolean = false


    private fun initToolbar() {
        requireView().findViewById<CustomToolbar>(R.id.ctvToolbar).setTextTitle(title ?: "")
        requireView().findViewById<CustomToolbar>(R.id.ctvToolbar)?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                requireActivity().finish()
            }
        })
    }

    private fun showPdf() {
        // Returns without loading anything until writePdfToDisk has produced a file.
        val uri = Uri.fromFile(pdfPreviewQSOViewModel.filePdf ?: return)
        requireView().findViewById<PDFView>(R.id.pdfView).fromUri(uri).load()
    }

    fun invokeChooser() {
        try {

            val path = pdfPreviewQSOViewModel.filePdf
            // The authority is the package name plus ".provider", so it must match the
            // FileProvider declared for the app. With no file yet, the share intent carries a null
            // stream.
            val uri = if (path != null) FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().applicationContext.packageName + ".provider",
                    path
            ) else null

            val shareIntent = Intent(Intent.ACTION_SEND)
            // The MIME type is guessed from the file's extension, so a ".pdf" path gives
            // "application/pdf". A path with no extension leaves the type null.
            val type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path?.path))
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.type = type
            // Lets whichever app the user picks read the content URI without a storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, "Share file to"))
        } catch (e: Exception) {
            // Any failure, such as a file outside the provider's paths, is only logged, so the
            // share tap does nothing.
            Log.d("fff", e.toString())
        }

    }


    //============================================================================================//
    //  [ Static Method ]                                                                         //
    //============================================================================================//

    companion object {
        /**
         * The bundle keys "id", "feature" and "title" must match the keys onCreate reads back.
         */
        fun newInstance(order_id: Int, feature: Int, title: String): PdfPreviewQSOFragment {
            val fragment = PdfPreviewQSOFragment()
            val bundle = Bundle()
            bundle.putInt("id", order_id)
            bundle.putInt("feature", feature)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    //============================================================================================//
    //  [ Override Method ] ---- [ Base Method ]                                                  //
    //============================================================================================//

    override fun layoutId(): Int {
        return R.layout.fragment_pdf_preview_q_s_o
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each new report is first written to disk, because showPdf and invokeChooser both work
        // from the file and not from the LiveData value.
        pdfPreviewQSOViewModel.pdfReport.observe(viewLifecycleOwner, Observer {
            pdfPreviewQSOViewModel.writePdfToDisk(requireContext())
            requireView().findViewById<LinearLayout>(R.id.linSharePdf).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            showPdf()
        })
        // A settings change always regenerates the report in the THAI language value, unlike
        // updateSetting, which uses the template of the first entry.
        pdfPreviewQSOViewModel.settingReport.observe(viewLifecycleOwner, Observer { update ->
            pdfPreviewQSOViewModel.updatePdfReportQSO(
                    orderId,
                    update,
                    feature,
                    AppEnumerator.ApplicationLanguage.THAI.value
            )
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The initial fetch runs only on first creation. After recreation the shared view model
        // still holds the report.
        if (savedInstanceState == null) {
            pdfPreviewQSOViewModel.getPdfReportQSO(orderId, feature)
        }

        // Sets the name used for the written file, falling back to "venio_file" when there is no
        // title argument.
        pdfPreviewQSOViewModel.setNamePdf(title ?: "venio_file")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            feature = it.getInt("feature")
            orderId = it.getInt("id")
            title = it.getString("title")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // It registers in onStart but unregisters only in onDestroy, so events can still arrive
        // while the fragment is stopped.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after each stop, so the isRegistered check keeps EventBus from seeing
        // a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        setEventOnClick()

    }

    //============================================================================================//
    //  [ Main Method ]                                                                           //
    //============================================================================================//

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetSetting(model: ResetReportPdf) {
        isReset = true
        requireView().findViewById<LinearLayout>(R.id.linSharePdf).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        pdfPreviewQSOViewModel.resetSettingPdf()

    }


    fun setEventOnClick() {
        requireView().findViewById<LinearLayout>(R.id.linSetting).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View?) {
                showDialogSetting()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.linShare).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View?) {
                invokeChooser()
            }
        })
    }

    //============================================================================================//
    //  [ Internal Method ]                                                                       //
    //============================================================================================//
    fun showDialogSetting() {
        val reportSetting = pdfPreviewQSOViewModel.getReportSetting()
        // Copies each stored value into isChecked, so the dialog opens showing the settings
        // currently applied and not leftover unsaved toggles.
        for (report in reportSetting) {
            report.isChecked = report.value
        }
        val newFragment: DialogFragment = PdfSettingDialogBottomSheet.newInstance(reportSetting?:ArrayList(),feature)
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        // Shown on the activity's fragment manager, which lets the bottom sheet share the
        // activity-scoped view model.
        newFragment.show(ft, "ContentValues")
    }

    //============================================================================================//
    //  [ Interface Method or Listener ] ---- [ Internal Method ]                                 //
    //============================================================================================//
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSetting(listReportSettingModel: ArrayList<ReportSettingView>) {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        for (report in listReportSettingModel) {
            report.value = report.isChecked
        }
        requireView().findViewById<LinearLayout>(R.id.linSharePdf).visibility = View.GONE
        pdfPreviewQSOViewModel.updatePdfReportQSO(
                orderId,
                listReportSettingModel,
                feature, listReportSettingModel.first().template ?: AppEnumerator.ApplicationLanguage.THAI.value
        )
    }
}
