/*
 * Shows one quotation's details and lets the user act on it according to its status. The order
 * arrives in the arguments bundle; initial() passes it to setDetail(), which fills the binding.
 * LiveData from QuotationDetailViewModel and QuotationEventBusModel messages later feed new models
 * back into setDetail(). onCreateView() must inflate the binding and register with EventBus first,
 * then onActivityCreated() builds the progress dialog and view model before initial(),
 * bindingView() and initViewModelObserver(). The button handlers read the shared orderModels at
 * click time, so they always act on whatever setDetail() stored last.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.EditQuotationActivity
import th.co.belviza.venio2.adapter.reyclerview.ImageHeaderCustomerDetailAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentQuotationDetailBinding
import th.co.belviza.venio2.feature.pdfPreviewQSO.PdfPreviewQSOActivity
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.model.eventbus.TodoUpdateEventBusModel
import th.co.belviza.venio2.model.venionew.OrderModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.toast
import th.co.belviza.venio2.util.ToastUtil
import th.co.belviza.venio2.viewmodel.QuotationDetailViewModel

/**
 * The class is open, and bindingView() and initViewModelObserver() are open, so a subclass can add
 * its own views and observers on top of this setup.
 */
open class QuotationDetailFragment : Fragment() {
    /**
     * Loads the page at MICROSERVICES_ENDPOINT + path in the hidden download WebView. When that
     * page starts a download, the listener queues it with DownloadManager into the public
     * Downloads folder and registers onDownloadComplete, which then opens the share sheet for that
     * file.
     */
    private fun downloadFilePDF(path: String) {
        Toast.makeText(requireContext(), "กำลังสร้างใบเสนอราคา รอสักครู่...", Toast.LENGTH_LONG).show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                Log.d("permission", "permission denied to WRITE_EXTERNAL_STORAGE - requesting it")
                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // The permission request is asynchronous, so the lines below run at once, whatever
                // the user later answers.
                requestPermissions(permissions, 1)
            }
        }


        val webView = bindingView.webviewDownload
        webView.webViewClient = WebViewClient()
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.loadUrl(AppConstant.MICROSERVICES_ENDPOINT + path)

        // This runs once for each download the page starts. Each run queues a new request,
        // overwrites fileName and registers the receiver again.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            val request = DownloadManager.Request(
                Uri.parse(url)
            )
            request.setMimeType(mimeType)
            // the file name follows the "UTF-8''" marker of the Content-Disposition header
            fileName = downloadFileName(
                contentDisposition.substring(contentDisposition.indexOf("UTF-8", 0, false) + 7),
                url,
                mimeType
            )
            // The WebView's cookies and user agent are copied onto the request, so DownloadManager
            // fetches the file with the same session as the page that offered it.
            val cookies = CookieManager.getInstance().getCookie(url)
            request.addRequestHeader("cookie", cookies)
            request.addRequestHeader("User-Agent", userAgent)
            request.setDescription("Downloading File...")
            request.setTitle(fileName)
            request.allowScanningByMediaScanner()
            request.addRequestHeader(
                "Content-Disposition",
                "attachment; filename=$fileName"
            )

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // openShareFile() rebuilds this same Downloads/fileName path, so both places must keep
            // using the same folder and the fileName field.
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileName
            )

            val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(request)

            Toast.makeText(requireContext(), "กำลังสำรองไฟล์...", Toast.LENGTH_LONG).show()
            // onDownloadComplete handles every ACTION_DOWNLOAD_COMPLETE broadcast it receives and
            // reads nothing from the intent.
            requireContext().registerReceiver(
                onDownloadComplete,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }

    /**
     * Keeps only the part after the last '/' or '\' so the destination is a single name inside
     * Downloads. For example, "docs/Q-001.pdf" becomes "Q-001.pdf". If the result is blank, "." or
     * "..", the name comes from URLUtil.guessFileName on the URL and mime type instead.
     */
    private fun downloadFileName(rawName: String, url: String, mimeType: String?): String {
        val name = rawName.substringAfterLast('/').substringAfterLast('\\')
        return if (name.isBlank() || name == "." || name == "..") {
            URLUtil.guessFileName(url, null, mimeType)
        } else {
            name
        }
    }

    /**
     * Closes the progress dialog and shares the file named by the fileName field, so that field
     * must still hold the name that the download listener set.
     */
    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dialogProgress?.dismiss()
            openShareFile()

        }
    }

    /**
     * Turns Downloads/fileName into a content URI through FileProvider and offers it to other apps
     * as a PDF with ACTION_SEND. getUriForFile sits outside the try, so only failures from
     * building or starting the intent are caught.
     */
    private fun openShareFile() {
        Toast.makeText(requireContext(), "เสร็จสิ้น", Toast.LENGTH_SHORT).show()
        val file =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
        val pdfUri = FileProvider.getUriForFile(requireContext(), "th.co.velreria.empeo", file)
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "application/pdf"
            intent.putExtra(Intent.EXTRA_STREAM, pdfUri)
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            startActivity(intent)
            // This runs only if startActivity returned without throwing. If no app can handle the
            // intent, the catch leaves isSendFile as it was.
            isSendFile = true

        } catch (exception: Exception) {

        }
    }

    /**
     * Written by the download listener and read by openShareFile(). It is null until the first
     * download starts.
     */
    private var fileName: String? = null
    /**
     * Set to true by setEventSendFile() and openShareFile(). Cleared by setEventRevise() and by an
     * UPDATE_IS_SEND_FILE event.
     */
    private var isSendFile = false

    /**
     * The quotation currently shown. It is replaced by initial(), setDetail() and updateDetail(),
     * and the button handlers read its statusId and permission flags.
     */
    var orderModels: OrderModel? = null
    lateinit var viewModel: QuotationDetailViewModel
    lateinit var bindingView: FragmentQuotationDetailBinding

    /**
     * Built in onActivityCreated() before the observers are attached, because onShowDialog may
     * deliver a value as soon as it is observed.
     */
    protected var dialogProgress: MaterialDialog? = null
    /**
     * Each approve, delete or reject action replaces this with a new dialog instance, so only the
     * latest one is reachable here.
     */
    protected var dialogFragment: SaveInputBottomSheetDialogFragment? = null

    /**
     * Needs viewModel to be set already, because both list adapters come from it. Nested scrolling
     * is turned off on the two vertical lists so they scroll with the surrounding layout rather
     * than on their own.
     */
    @SuppressLint("WrongConstant")
    open fun bindingView() {
        bindingView.rcvOrderDertail.apply {
            isNestedScrollingEnabled = false
            layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            adapter = viewModel.orderDetailAdapter
        }

        bindingView.rcvTimeline.apply {
            isNestedScrollingEnabled = false
            layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            adapter = viewModel.timelineAdapter
        }

        bindingView.linCustomerDetail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(requireContext(), CustomerDetailActivity::class.java)
                // customerId is passed as it is, so a null customer id reaches
                // CustomerDetailActivity as null.
                intent.putExtra("customerId", orderModels?.customerId)
                requireContext().startActivity(intent)
            }

        })

        bindingView.btnLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The left button's action depends on the status at click time. WAITING_APPROVE
                // opens the approve dialog. APPROVED sends the PDF. SENT shows a toast and then
                // sends again. Any other status, including null, does nothing.
                when (orderModels?.statusId) {
                    AppEnumerator.StatusForQuotation.WAITING_APPROVE.id -> {
                        setEventApprove()
                    }
                    AppEnumerator.StatusForQuotation.APPROVED.id -> {
                        setEventSendFile()
                    }
                    AppEnumerator.StatusForQuotation.SENT.id -> {
                        requireActivity().toast(getString(R.string.text_sent_success))
                        setEventSendFile()
                    }
                    else -> {}
                }


            }

        })

        bindingView.btnRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In WAITING_APPROVE, canDelete chooses between delete and reject;
                // setEventButton() also relabels this button "Delete" in that case. APPROVED, SENT
                // and REJECTED all open the revise screen.
                when (orderModels?.statusId) {
                    AppEnumerator.StatusForQuotation.WAITING_APPROVE.id -> {
                        if (orderModels?.canDelete == true) {
                            setEventDelete()
                        } else {
                            setEventReject()
                        }
                    }
                    AppEnumerator.StatusForQuotation.APPROVED.id, AppEnumerator.StatusForQuotation.SENT.id, AppEnumerator.StatusForQuotation.REJECTED.id -> {
                        setEventRevise()
                    }
                    else -> {}
                }


            }

        })

        bindingView.btnViewPdf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setEventViewPDF()
            }

        })

        bindingView.ctvActivityTimeline.setHideFieldComment(true)
    }

    /**
     * attachmentModels must be set before setDetail(), because setDetail() calls initImage(),
     * which reads that field. Each parcelable in the array is cast to AttachmentModel. If there is
     * no "orderModel" argument, viewModel.orderModel gets null while setDetail() stores and shows
     * an empty OrderModel().
     */
    fun initial() {
        var bundle = arguments
        orderModels = bundle?.getParcelable("orderModel")
        attachmentModels = bundle?.getParcelableArray("attachmentModel")?.map { it as AttachmentModel }?.toTypedArray()
        viewModel.orderModel.value = orderModels
        setDetail(bindingView, orderModels ?: OrderModel())
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, even
     * though the fragment itself may stay.
     */
    open fun initViewModelObserver() {
        viewModel.onShowDialog.observe(viewLifecycleOwner, Observer { show ->
            if (show == true) {
                // A true value shows the progress dialog. False or null dismisses it.
                dialogProgress?.show()
            } else {
                dialogProgress?.dismiss()
            }
        })
        // Tells other screens to refresh their to-do data, but only when the approve or reject
        // call reports true.
        viewModel.onApproveRejectFinish.observe(viewLifecycleOwner, Observer { finish ->
            if (finish == true) {
                EventBus.getDefault().post(
                    TodoUpdateEventBusModel()
                )
            }
        })
        // Each reload result replaces the whole screen content, including orderModels, the buttons
        // and the posted UPDATE_EDIT_BUTTON event.
        viewModel.onCallServiceFinish.observe(viewLifecycleOwner, Observer { model ->
            setDetail(bindingView, model)

        })
        // Closes the host activity whenever a value arrives, without checking what that value is.
        viewModel.onCallDeleteFinish.observe(viewLifecycleOwner, Observer { finish ->
            requireActivity().finish()
        })

        // Posts the to-do refresh for any value, unlike onApproveRejectFinish, which checks for
        // true.
        viewModel.onSentFinish.observe(viewLifecycleOwner, Observer { finish ->
            EventBus.getDefault().post(
                TodoUpdateEventBusModel()
            )
        })

        viewModel.orderDetailModel.observe(viewLifecycleOwner, Observer {

        })
        // This fills the timeline that getTimelineWithDeal() asked for inside setDetail().
        viewModel.activityLogModel.observe(viewLifecycleOwner, Observer {
            bindingView.ctvActivityTimeline.setData(it)
        })
    }

    /**
     * The order matters here. bindingView.viewModel must be assigned before initial(), because
     * setDetail() reads view.viewModel to fill the order lines. The adapters set up in
     * bindingView() also come from that view model.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress =
            MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()
        viewModel = obtainViewModel(QuotationDetailViewModel::class.java)
        bindingView.viewModel = viewModel

        initial()
        bindingView()
        initViewModelObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This registers before inflating, so EventBus messages can reach the fragment even before
        // onActivityCreated() has set viewModel.
        registerEventBus(true)
        bindingView = DataBindingUtil.inflate<FragmentQuotationDetailBinding>(
            inflater,
            R.layout.fragment_quotation_detail,
            container,
            false
        ).apply {
            // The binding observes LiveData with the fragment as owner, not viewLifecycleOwner as
            // the observers below use.
            lifecycleOwner = this@QuotationDetailFragment
        }
        return bindingView.root
    }

    /**
     * Registration happens in onCreateView() and removal happens here. The guard in
     * registerEventBus() covers views that are created more than once in between.
     */
    override fun onDestroy() {
        super.onDestroy()
        registerEventBus(false)
    }

    companion object {
        /**
         * Without attachments, initImage() finds attachmentModels null and hides the image strip.
         */
        fun newInstance(orderModel: OrderModel): QuotationDetailFragment {
            val fragment =
                QuotationDetailFragment()
            val args = Bundle().apply {
                putParcelable("orderModel", orderModel)
            }
            fragment.arguments = args
            return fragment
        }

        fun newInstance(orderModel: OrderModel, attachmentModel: Array<AttachmentModel>): QuotationDetailFragment {
            val fragment =
                QuotationDetailFragment()
            val args = Bundle().apply {
                putParcelable("orderModel", orderModel)
                putParcelableArray("attachmentModel", attachmentModel)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Stores data as orderModels, fills every field, recomputes the buttons and finally posts
     * UPDATE_EDIT_BUTTON with the new order. This fragment's own subscribers also receive that
     * event but ignore it because of its state. The method mixes the view parameter with the
     * bindingView field; every call shown passes bindingView, so both are the same binding.
     */
    @SuppressLint("SetTextI18n")
    private fun setDetail(view: FragmentQuotationDetailBinding, data: OrderModel) {
        orderModels = data
        initImage(
            view.rcvCoverWithOutDeal,
            view.relImageWithOutDeal
        )
        view.tvSubject.text = data.subject ?: "-"
        view.tvQuotationId.text = data.orderNo.toString()
        // Customer, contact and note rows are hidden when their value is null or blank, and shown
        // again on a later refresh when a value exists.
        if (data.customerName.isNullOrBlank()) {
            view.tvCustomerName.visibility = View.GONE
        } else {
            view.tvCustomerName.visibility = View.VISIBLE
            view.tvCustomerName.text = data.customerName ?: "-"
        }

        if (data.contactName.isNullOrBlank()) {
            view.tvContactName.visibility = View.GONE
        } else {
            view.tvContactName.visibility = View.VISIBLE
            view.tvContactName.text = data.contactName ?: "-"
        }
        if (data.note.isNullOrBlank()) {
            view.tvDetailActivity.visibility = View.GONE
        } else {
            view.tvDetailActivity.visibility = View.VISIBLE
            view.tvDetailActivity.text = data.note ?: ""
        }

        // The 'T' between date and time is replaced by a space so the text parses with FORMAT_8,
        // and the parsed value is formatted back with FORMAT_8. If the value is null or does not
        // parse, the result is null.
        val fromDate = data.dateOrder?.let {
            it.replace("T", " ")
                .toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue)
                ?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue)
                ?.replace("T", "")
        }

        val toDate = data.dateExpires?.let {
            it.replace("T", " ").toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue)
                ?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue)
        }
        // A null date still goes through toString(), so the range text then shows the word "null"
        // on that side.
        view.tvPlanDatetime.text =
            "${fromDate.toString()} - ${toDate.toString()}"
        view.tvCreditTerm.text = data.creditTermData?.name ?: "-"

        view.viewModel?.apply {
            setDataOrderDetail(data.orderDetails ?: arrayListOf())

        }

        // Sums totalPrice over the adapter's items right after setDataOrderDetail(), and counts a
        // null price as 0. For example, 100.0, null and 50.5 give 150.5. Every item must be a
        // SaleOrderDetailModel, or the cast fails.
        val total = (view.viewModel?.orderDetailAdapter?.itemList?.map { it as SaleOrderDetailModel })?.sumByDouble { it.totalPrice ?: 0.00 }
        view.tvTotal.text =
            total.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        // map is used here only for its side effect: it tags each comment with the QUOTATION
        // timeline type, and the returned list is dropped.
        data.comment?.map {
            it.apply {
                referenceString = AppEnumerator.TypeTimeline.QUOTATION.type
            }
        }
        view.viewModel?.getTimelineWithDeal(data.orderId)
        // The block is made visible first, so a refresh can show it again after an earlier call
        // hid it in the totalVat == null branch.
        view.linAdditionalDetail.visibility = View.VISIBLE
        view.vAdditional.visibility = View.VISIBLE
        // There are three cases. A percentage discount is shown with a "%" suffix, and exactly 0.0
        // shows as "0.00%". With no percentage and a null totalVat, the whole extra block is
        // hidden. Otherwise the discount is an amount shown with a baht prefix, like VAT and the
        // grand total.
        if (data.isDiscountPercentage == true) {
            view.tvDiscountNote.text = data.discountNote ?: "-"
            view.tvDiscount.text =
                "${
                    if (data.discountPercentage == 0.0) "0.00%" else "${data.discountPercentage.toStringDecimal(
                        AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                    )}%"
                }"
            view.tvVarPrice.text = "฿${
                data.totalVat.toStringDecimal(
                    AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                )
            }"
            view.tvGrandTotalPrice.text = "฿${
                data.grandTotal.toStringDecimal(
                    AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                )
            }"
        } else if (data.totalVat == null) {
            view.linAdditionalDetail.visibility = View.GONE
            view.vAdditional.visibility = View.GONE
        } else {

            view.tvDiscountNote.text = data.discountNote ?: "-"
            view.tvDiscount.text = "฿${
                data.discount.toStringDecimal(
                    AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                )
            }"
            view.tvVarPrice.text = "฿${
                data.totalVat.toStringDecimal(
                    AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                )
            }"
            view.tvGrandTotalPrice.text = "฿${
                data.grandTotal.toStringDecimal(
                    AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                )
            }"
        }
        // These visibility checks run after the branches above and do not depend on them. For
        // example, a null discount hides tvDiscount even in the percentage case.
        if (data.discount == null) view.tvDiscount.visibility = View.GONE else view.tvDiscount.visibility =
            View.VISIBLE
        if (data.discountNote == null) view.tvDiscountNote.visibility =
            View.GONE else view.tvDiscountNote.visibility = View.VISIBLE
        if (data.isExcludeVat == null) {
            view.tvTopicVat.visibility = View.GONE
            view.tvVarPrice.visibility = View.GONE
        } else {
            view.tvTopicVat.visibility = View.VISIBLE
            view.tvVarPrice.visibility = View.VISIBLE
        }


        // Sets the status tag for the four known statuses; any other statusId leaves the previous
        // text and background. APPROVED and SENT make the PDF button visible, while
        // WAITING_APPROVE only relabels it as a preview and leaves its visibility unchanged.
        when (data.statusId) {
            AppEnumerator.StatusForQuotation.WAITING_APPROVE.id -> {

                bindingView.tvStatus.text =
                    AppEnumerator.StatusForQuotation.WAITING_APPROVE.value
                bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_waiting_approve_plan)
                bindingView.btnViewPdf.text = getString(R.string.text_preview_pdf)

            }
            AppEnumerator.StatusForQuotation.APPROVED.id -> {

                bindingView.tvStatus.text =
                    AppEnumerator.StatusForQuotation.APPROVED.value
                view.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_status_deal_else)
                view.btnViewPdf.visibility = View.VISIBLE
                view.btnViewPdf.text = getString(R.string.text_view_pdf)
            }
            AppEnumerator.StatusForQuotation.REJECTED.id -> {

                bindingView.tvStatus.text =
                    AppEnumerator.StatusForQuotation.REJECTED.value
                view.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_cancel_plan)
            }
            AppEnumerator.StatusForQuotation.SENT.id -> {
                bindingView.tvStatus.text =
                    AppEnumerator.StatusForQuotation.SENT.value
                view.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_status_won)
                view.btnViewPdf.visibility = View.VISIBLE
                view.btnViewPdf.text = getString(R.string.text_view_pdf)
            }
        }
        // This runs after orderModels has been replaced, so the labels and visibility follow the
        // new status and permission flags.
        setEventButton()
        val model = QuotationEventBusModel().apply {
            state = AppEnumerator.QuotationEventBusType.UPDATE_EDIT_BUTTON.id
            orderModel = orderModels
        }

        EventBus.getDefault().post(model)
    }

    /**
     * Hides the image container when there are no attachments; otherwise it fills a horizontal
     * list. This method never sets the container to VISIBLE. Each call creates a new adapter.
     */
    @SuppressLint("WrongConstant")
    private fun initImage(rcv: RecyclerView, rel: RelativeLayout) {
        if (attachmentModels.isNullOrEmpty()) {
            rel.visibility = View.GONE
        } else if (attachmentModels != null) {
            rcv.apply {
                layoutManager =
                    LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                adapter = ImageHeaderCustomerDetailAdapter(
                    context,
                    attachmentModels ?: arrayOf(AttachmentModel())
                )
            }
        }
    }

    /**
     * In WAITING_APPROVE, both buttons are first shown according to canApproved, then the right
     * one is shown only when canDelete is true, labelled Delete. For example, canApproved=true and
     * canDelete=false leaves only Approve visible. APPROVED and REJECTED show left and right
     * according to canSend and canRevise, but only APPROVED sets the send and revise labels. SENT
     * shows both buttons only when canSend is true and keeps the existing labels.
     */
    private fun setEventButton() {
        when (orderModels?.statusId) {
            AppEnumerator.StatusForQuotation.WAITING_APPROVE.id -> {
                setTextButtonAction(true)
                setVisibleButton(orderModels?.canApproved ?: false)
                if (orderModels?.canDelete == true) {
                    bindingView.btnRight.visibility = View.VISIBLE
                    bindingView.btnRight.text = getString(R.string.text_delete)
                } else {
                    bindingView.btnRight.visibility = View.GONE
                }
            }
            AppEnumerator.StatusForQuotation.APPROVED.id -> {
                setTextButtonAction(false)
                if (orderModels?.canSend == true) {
                    bindingView.btnLeft.visibility = View.VISIBLE
                } else {
                    bindingView.btnLeft.visibility = View.GONE
                }
                if (orderModels?.canRevise == true) {
                    bindingView.btnRight.visibility = View.VISIBLE
                } else {
                    bindingView.btnRight.visibility = View.GONE
                }
            }
            AppEnumerator.StatusForQuotation.REJECTED.id -> {
                if (orderModels?.canSend == true) {
                    bindingView.btnLeft.visibility = View.VISIBLE
                } else {
                    bindingView.btnLeft.visibility = View.GONE
                }
                if (orderModels?.canRevise == true) {
                    bindingView.btnRight.visibility = View.VISIBLE
                } else {
                    bindingView.btnRight.visibility = View.GONE
                }
            }
            AppEnumerator.StatusForQuotation.SENT.id -> {
                setVisibleButton(orderModels?.canSend == true)
            }
        }
    }

    private fun setTextButtonAction(approve: Boolean) {
        if (approve) {
            bindingView.btnLeft.text = getString(R.string.txt_quotation_approve)
            bindingView.btnRight.text = getString(R.string.txt_quotation_reject)
        } else {
            bindingView.btnLeft.text = getString(R.string.btn_quotation_send)
            bindingView.btnRight.text = getString(R.string.txt_quotation_revise)
        }
    }

    private fun setVisibleButton(visible: Boolean) {
        // GONE rather than INVISIBLE, so hidden buttons take up no space in the layout.
        val visibility = if (visible) View.VISIBLE else View.GONE
        bindingView.btnLeft.visibility = visibility
        bindingView.btnRight.visibility = visibility
    }

    /**
     * The listener is assigned right after show(). Because show() commits its transaction
     * asynchronously, the listener is in place before the user can press anything. Unlike delete
     * and reject, approve accepts an empty reason. A null orderId is sent as id 0.
     */
    private fun setEventApprove() {
        initDialogFragment(getString(R.string.txt_approve_quotation), "Please Input reason to proceed", "Approve", "Cancel", true)
        dialogFragment?.show(
            childFragmentManager,
            SaveInputBottomSheetDialogFragment::class.java.name
        )
        dialogFragment?.onClickListener = object : OnButtonClickListener<Any> {
            override fun onLeftButtonClicked(data: Any?) {
                val remarkText: String = data?.toString() ?: ""
                viewModel.callServiceApprove(ApproveCancelModel().apply {
                    // The result comes back through onShowDialog and onApproveRejectFinish, not
                    // through this callback.
                    ids = arrayListOf(orderModels?.orderId?.toLong() ?: 0)
                    reason = remarkText
                })
                dialogFragment?.dismiss()
            }

            override fun onRightButtonClicked(data: Any?) {
                dialogFragment?.dismiss()
            }

        }
    }

    /**
     * An empty reason shows an error toast, and the dialog still closes, so the user has to open
     * it again to retry. A successful delete finishes the activity through onCallDeleteFinish.
     */
    private fun setEventDelete() {
        initDialogFragment(getString(R.string.text_delete_quotation), "Please Input reason to proceed", "Delete", "Cancel", false)
        dialogFragment?.show(
            childFragmentManager,
            SaveInputBottomSheetDialogFragment::class.java.name
        )
        dialogFragment?.onClickListener = object : OnButtonClickListener<Any> {
            override fun onLeftButtonClicked(data: Any?) {
                val remarkText: String = data?.toString() ?: ""
                if (remarkText.isEmpty()) {
                    ToastUtil.errorToast(R.string.dialog_incompleteddata_incompleteddata_content)?.show()
                } else {
                    viewModel.callServiceDelete(ApproveCancelModel().apply {
                        ids = arrayListOf(orderModels?.orderId?.toLong() ?: 0)
                        reason = remarkText
                    })
                }
                dialogFragment?.dismiss()
            }

            override fun onRightButtonClicked(data: Any?) {
                dialogFragment?.dismiss()
            }

        }
    }

    /**
     * Works the same way as delete: it needs a non-empty reason and sends a null orderId as id 0.
     */
    private fun setEventReject() {
        initDialogFragment(getString(R.string.reject_quotation), "Please Input reason to proceed", "Reject", "Cancel", false)
        dialogFragment?.show(
            childFragmentManager,
            SaveInputBottomSheetDialogFragment::class.java.name
        )
        dialogFragment?.onClickListener = object : OnButtonClickListener<Any> {
            override fun onLeftButtonClicked(data: Any?) {
                val remarkText: String = data?.toString() ?: ""
                if (remarkText.isEmpty()) {
                    ToastUtil.errorToast(R.string.dialog_incompleteddata_incompleteddata_content)?.show()
                } else {
                    viewModel.callServiceReject(ApproveCancelModel().apply {
                        ids = arrayListOf(orderModels?.orderId?.toLong() ?: 0)
                        reason = remarkText
                    })
                }
                dialogFragment?.dismiss()

            }

            override fun onRightButtonClicked(data: Any?) {
                dialogFragment?.dismiss()
            }

        }
    }
    /**
     * Set only by initial() from the arguments. initImage() reads it on every setDetail().
     */
    var attachmentModels: Array<AttachmentModel>? = null

    /**
     * Clears isSendFile and opens the edit screen with the status, the orderId (0 when null) and
     * the whole order model.
     */
    private fun setEventRevise() {
        isSendFile = false
        startActivityForResult(
            Intent(
                requireActivity(),
                EditQuotationActivity::class.java
            ).apply {
                putExtra("state", orderModels?.statusId)
                putExtra("orderId", orderModels?.orderId ?: 0)
                putExtra("orderModel", orderModels)
            },
            0
        )
    }

    /**
     * isSendFile becomes true as soon as the call is made, not when it succeeds. Completion
     * arrives through onSentFinish.
     */
    private fun setEventSendFile() {
        viewModel.callServiceSendPDF(
            orderModels?.orderId ?: 0
        )
        isSendFile = true
    }

    /**
     * The order id is passed even when null, and the title falls back to an empty string when
     * orderNo is null.
     */
    private fun setEventViewPDF() {
        startActivityForResult(
            Intent(
                requireActivity(),
                PdfPreviewQSOActivity::class.java
            ).apply {
                putExtra("id", orderModels?.orderId)
                putExtra("feature", 1)
                putExtra("title", orderModels?.orderNo ?: "")
            },
            0
        )
    }

    /**
     * Each call creates a new dialog, so listeners set on an earlier instance no longer apply.
     */
    private fun initDialogFragment(topic: String, detail: String, enterTxt: String, cancelTxt: String, isApprove: Boolean) {
        dialogFragment = SaveInputBottomSheetDialogFragment()
        dialogFragment?.initialize(topic, "", "", detail, enterTxt, cancelTxt, isApprove)
    }

    private fun registerEventBus(isRegister: Boolean) {
        if (isRegister) {
            // The view can be made again without onDestroy in between, as when the fragment
            // comes back from the back stack, and EventBus throws on a second register.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        } else {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread, which setting a LiveData value requires. It replaces the order and
     * reloads it through callService(); the result returns via onCallServiceFinish into
     * setDetail(). Every QuotationEventBusModel reaches both subscribers, so each one filters by
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDetail(model: QuotationEventBusModel) {
        if (model.state == AppEnumerator.QuotationEventBusType.UPDATE_QUOTATION_DETAIL.id) {
            orderModels = model.orderModel
            viewModel.orderModel.value = model.orderModel
            viewModel.callService()
        }
    }
    /**
     * Only UPDATE_IS_SEND_FILE clears the flag; every other state is ignored, including the
     * UPDATE_EDIT_BUTTON that setDetail() posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIsSendFile(model: QuotationEventBusModel) {
        if (model.state == AppEnumerator.QuotationEventBusType.UPDATE_IS_SEND_FILE.id) {
            isSendFile = false
        }
    }
}
