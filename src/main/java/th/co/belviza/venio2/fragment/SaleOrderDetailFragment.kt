/*
 * Shows one sale order and lets the user approve, reject, edit or preview it as a PDF. The order
 * id comes from the fragment arguments and is pushed into the view model. Each onResume asks the
 * view model to load the order, and the observer stores the result in saleOrderModel before
 * redrawing every field, total, status badge and button. Approve and reject each build an
 * ApproveCancelModel holding only this order's id and pass it to the view model. A rejectOrder
 * emission closes the host activity. onCreateView must run first so the binding exists;
 * onActivityCreated then creates the view model, reads the id, wires static views and attaches
 * observers, all before onResume loads data.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateSaleOrderWithDiscountActivity
import th.co.belviza.venio2.adapter.reyclerview.SaleOrderDetailAttachmentAdapter
import th.co.belviza.venio2.adapter.reyclerview.SaleOrderDetailSpecAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentSaleOrderDetail2Binding
import th.co.belviza.venio2.feature.pdfPreviewQSO.PdfPreviewQSOActivity
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.SaleOrderModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.viewmodel.SaleOrderDetailViewModel

/**
 * A simple [Fragment] subclass.
 */
class SaleOrderDetailFragment : androidx.fragment.app.Fragment() {

    /**
     * Inflated in onCreateView; being lateinit, any access before that throws.
     */
    lateinit var bindingView: FragmentSaleOrderDetail2Binding
    /**
     * Assigned in onActivityCreated, which runs before onResume, so getSaleOrderById in onResume
     * finds it set.
     */
    lateinit var viewModel: SaleOrderDetailViewModel
    /**
     * Shown and dismissed by the showDialogLoading observer. The reject confirm handler replaces
     * it with a new instance, so whichever instance was built last is the one the observer
     * toggles.
     */
    private var dialogProgress: MaterialDialog? = null
    /**
     * Filled by initial() from the arguments; the approve and reject handlers unwrap it with !!,
     * so a fragment built without the argument throws there.
     */
    var saleOrderId: Int? = null
    /**
     * Holds the most recent value from the view model's LiveData. initDataAfterCallApi reads it
     * and unwraps it with !! for isApprove and isEdit, so a null emission throws there.
     */
    var saleOrderModel: SaleOrderModel? = null
    /**
     * Sent as the "state" extra to the edit activity.
     */
    val STATE_EDIT = 150

    companion object {
        /**
         * The "saleOrderId" key must match the one initial() reads back.
         */
        fun newInstance(saleOrderId: Int): SaleOrderDetailFragment {
            var fragment = SaleOrderDetailFragment()
            var bundle = Bundle()
            bundle.putInt("saleOrderId", saleOrderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sets up views that do not depend on loaded data, once per view creation. The toolbar's left
     * button finishes the whole activity, not just this fragment.
     */
    private fun bindingView() {
        bindingView.apply {
            ctlToolbar.apply {
                setTextTitle("Order Detail")
                setToolbarClickListener(object : ToolbarClickListener{
                    override fun onLHSClickListener(view: View) {
                        requireActivity().finish()
                    }
                })
            }
            rcvAttachmentSaleOrder.apply {
                layoutManager = LinearLayoutManager(requireContext(),androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,false)
                setNestedScrollingEnabled(false)
            }
            rcvOrderDetail.apply {
                // reverseLayout is true, so items are drawn from the bottom up; the adapter also
                // receives a reversed copy of the details.
                layoutManager = LinearLayoutManager(requireContext(),androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,true)
                setNestedScrollingEnabled(false)
            }
            btnViewPdf.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The title falls back to an empty string if the order has not loaded yet,
                    // while the id extra comes from the arguments and is already set.
                    startActivityForResult(Intent(requireActivity(), PdfPreviewQSOActivity::class.java).apply {
                        putExtra("id", saleOrderId)
                        putExtra("feature", 2)
                        putExtra("title", saleOrderModel?.saleOrderNo ?: "")
                    }, 0)
                }
            })

        }
    }

    /**
     * Builds and shows the reject bottom sheet. initialize is called twice in a chain, and the
     * second call receives the resource-based hint, text and button labels.
     */
    private fun initBottomSheetDialogReject() {
        var hint = getString(R.string.sale_order_botton_cancel)
        var text = getString(R.string.sale_order_detail_cancel)
        var saveInputBottomSheetDialogFragment = SaveInputBottomSheetDialogFragment().initialize("Reject Plan","","","Please Input reason to proceed", "Reject","Cancel")
            .initialize(hint,"","",text, R.string.Confirm, R.string.dialog_cancel_button)

        saveInputBottomSheetDialogFragment.onClickListener = object : OnButtonClickListener<Any> {
            override fun onLeftButtonClicked(v: Any?) {
                // Confirm builds a fresh progress dialog before calling rejectOrder, so the
                // showDialogLoading observer shows and hides this new instance.
                dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(context!!,null, R.string.dialog_progress_pleasewait_content).buildFontSize()

                // Kotlin's toString on a null Any? gives the text "null", so a null input still
                // yields a non-null reason string.
                var text = v.toString()
                var reason = ApproveCancelModel()
                var saleOrderId = arrayListOf<Long>()

                // The list always holds exactly one id, this fragment's order.
                saleOrderId.add(this@SaleOrderDetailFragment.saleOrderId!!.toLong())
                reason.apply {
                    setIds(saleOrderId)
                    setReason(text)
                }
                viewModel.rejectOrder(reason)

            }

            override fun onRightButtonClicked(v: Any?) {
                saveInputBottomSheetDialogFragment.dismiss()
            }

        }
        // If the fragment has no fragment manager, the sheet is silently not shown.
        fragmentManager?.let { saveInputBottomSheetDialogFragment.show(it,SaveInputBottomSheetDialogFragment::class.java.name) }
    }

    /**
     * Redraws the screen from saleOrderModel after each load. Because onResume reloads, this runs
     * again every time the screen comes back, and later steps override earlier ones: the
     * approve/edit visibility block runs after the status block.
     */
    @SuppressLint("SetTextI18n")
    private fun initDataAfterCallApi() {

        Glide.with(requireActivity())
            .load(AppConstant.MAIN_VENIO_ENDPOINT + saleOrderModel?.userInfo?.pictureUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(bindingView.imgUserSaleOrder)

        bindingView.apply {
            ctlToolbar.setTextTitle(saleOrderModel?.saleOrderNo ?: "")
            // A null name or role shows an empty field.
            txtNameSaleOrder.setText(saleOrderModel?.userInfo?.fullname?.toString() ?: "")
            txtPositionSaleOrder.setText(saleOrderModel?.userInfo?.role?.toString() ?: "")

            txtOrderId.setText(saleOrderModel?.saleOrderNo)
            txtCustomerName.setText(saleOrderModel?.customer?.customerName)

            txtCreateDate.setText(saleOrderModel?.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))
            txtOrderDate.setText(saleOrderModel?.dateorder?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))

            // Only an exact empty string shows "-". A null remark is passed to setText as null,
            // which leaves the field empty.
            if (saleOrderModel?.remark == "")
                txtNote.setText("-")
            else {
                txtNote.setText(saleOrderModel?.remark)
            }

            // A null attachment list makes size == 0 false, so the else branch runs and shows the
            // section with an empty adapter.
            if (saleOrderModel?.attachment?.size == 0) {
                rcvAttachmentSaleOrder.setVisibility(View.GONE)
                txtTopicAttachment.setVisibility(View.GONE)
            } else {
                txtTopicAttachment.setVisibility(View.VISIBLE)
                rcvAttachmentSaleOrder.setVisibility(View.VISIBLE)
                rcvAttachmentSaleOrder.adapter = SaleOrderDetailAttachmentAdapter(requireContext(), saleOrderModel?.attachment
                    ?: arrayListOf(), requireActivity())
            }

            var saleOrderGenerate = saleOrderModel?.saleOrderDetails

            // With no details the adapter is not replaced, so a previously set adapter keeps
            // showing its items.
            if (saleOrderGenerate!= null && saleOrderGenerate.size > 0) {
                rcvOrderDetail.adapter = SaleOrderDetailSpecAdapter(saleOrderModel?.saleOrderDetails ?: arrayListOf(), (saleOrderModel?.saleOrderDetails
                    ?: arrayListOf()).reversed())
            }

            // Sum of line totals, with a null line total counted as 0; for example lines of 100.0,
            // null and 50.5 give 150.5.
            var totalPrice = 0.0

            saleOrderModel?.saleOrderDetails?.forEachIndexed { index, model ->
                totalPrice += model.totalPrice ?: 0.0
            }
            txtTotalPrice.setText(AppEnumerator.Sign.BAHT.rawValue +  totalPrice.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns))

            // An unknown or null status only clears the text. The badge background and the PDF
            // button keep whatever state they had before.
            when (saleOrderModel?.status) {

                AppEnumerator.Statuses.SALE_ORDER_OPEN.statusId -> {
                    //Open
                    linStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_potential)
                    txtStatus.text = AppEnumerator.Statuses.SALE_ORDER_OPEN.statusName.toString()
                    btnViewPdf.visibility=View.VISIBLE
                    btnViewPdf.setText(getString(R.string.text_view_pdf))

                }
                // Completed and rejected orders hide the toolbar's right button and both action
                // buttons. The isApprove/isEdit block below runs afterwards and can make those
                // buttons visible again.
                AppEnumerator.Statuses.SALE_ORDER_COMPLETED.statusId -> {
                    //Complete
                    bindingView.ctlToolbar.setRightButtonHide(true)
                    linStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_won)
                    txtStatus.text = AppEnumerator.Statuses.SALE_ORDER_COMPLETED.statusName.toString()
                    setVisibleButton()
                    btnViewPdf.visibility=View.VISIBLE
                    btnViewPdf.setText(getString(R.string.text_view_pdf))
                }
                AppEnumerator.Statuses.SALE_ORDER_REJECT.statusId -> {
                    //Reject
                    bindingView.ctlToolbar.setRightButtonHide(true)
                    linStatus.setBackgroundResource(R.drawable.bg_tagview_cancel_plan)
                    txtStatus.text = AppEnumerator.Statuses.SALE_ORDER_REJECT.statusName.toString()
                    setVisibleButton()
                    btnViewPdf.visibility=View.GONE
                }
                else -> {
                    txtStatus.text = ""
                }
            }

            when {
                // Approvers see both buttons. Otherwise approve is hidden, and reject is shown
                // only when the order is editable.
                saleOrderModel!!.isApprove -> {
                    btnRejectSaleOrder.setVisibility(View.VISIBLE)
                    btnApproveSaleOrder.setVisibility(View.VISIBLE)
                }
                else -> {
                    // Show Btn Reject only when the order can be edited
                    btnApproveSaleOrder.setVisibility(View.GONE)
                    if(!saleOrderModel!!.isEdit){
                        btnRejectSaleOrder.setVisibility(View.GONE)
                    } else {
                        btnRejectSaleOrder.setVisibility(View.VISIBLE)
                    }
                }
            }


            when {
                // There is no else branch, so for a non-editable order the right button keeps
                // whatever state the status block left.
                saleOrderModel!!.isEdit -> {
                    bindingView.ctlToolbar.setRightButton(R.drawable.ic_edit_white_24dp)
                    bindingView.ctlToolbar.setImageOnToolbarClickListener(object :
                        ToolbarClickListener {
                            override fun onLHSClickListener(view: View) {
                                startActivity(Intent(requireContext(), CreateSaleOrderWithDiscountActivity::class.java).apply {
                                    putExtra("state", STATE_EDIT)
                                    // The loaded model is sent to the edit activity as an extra;
                                    // when the user comes back, onResume reloads the order.
                                    putExtra("saleOrderModel", saleOrderModel)
                                })
                            }

                        })
                }
            }


            // The listeners are reassigned on every load, and each click builds a new dialog.
            bindingView.btnRejectSaleOrder.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    initBottomSheetDialogReject()
                }
            })

            bindingView.btnApproveSaleOrder.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    initDialogApprove()
                }

            })

            var discount = 0.0
            // The apply block only copies the discount, with a null discount becoming 0.0.
            saleOrderModel?.discount.apply {
                 discount = (saleOrderModel?.discount ?: 0.0)
            }

            // The grand total is always the sum minus the discount amount, even when a percentage
            // is displayed; for example 1000.0 − 100.0 gives 900.0.
            var withoutVat = totalPrice - discount

            tvDiscountNote.text = saleOrderModel?.discountNote ?: "-"

            // In percentage mode the label shows discountPercentage (for example 10.0 gives
            // "10.0%"), while the grand total still uses discount.
            if (saleOrderModel?.isDiscountPercentage == true) {
                tvDiscount.text = "${(saleOrderModel?.discountPercentage ?: 0.0).toString()}%"
            } else {
                tvDiscount.text = "${AppEnumerator.Sign.BAHT.rawValue}${""}${(saleOrderModel?.discount ?: 0.0).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            }

            tvGrandTotal.text = AppEnumerator.Sign.BAHT.rawValue + withoutVat.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)

            // The discount row is hidden when either the note or the amount is null, so the "-"
            // note fallback is never visible.
            if(saleOrderModel?.discountNote == null || saleOrderModel?.discount == null ) {
                linDiscount.setVisibility(View.GONE)
            } else {
                linDiscount.setVisibility(View.VISIBLE)
            }

            // A missing credit term shows "-".
            tvCreditTerm.text = saleOrderModel?.creditTermData?.name ?: "-"
        }
    }

    /**
     * Asks for approval confirmation. Positive sends this order's id with an empty reason to
     * approveOrder; negative runs no code of its own.
     */
    private fun initDialogApprove() {
        val dialog = MaterialDialogHelper.getInstance().dialogDecisionBuilder(context!!, R.string.dialog_approvesaleorder_text, R.string.dialog_empty, R.string.dialog_ok_button, R.string.dialog_cancel_button)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {

                    var saleOrderDetail = arrayListOf<Long>()
                    saleOrderDetail.add(this@SaleOrderDetailFragment.saleOrderId!!.toLong())

                    var approveCancelModel = ApproveCancelModel().apply {
                        setIds(saleOrderDetail)
                        setReason("")
                    }
                    viewModel.approveOrder(approveCancelModel)

                }

            }).onNegative(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {

                }

            }).build()

        // Pixel dimension divided by density, applied in the default text size unit
        val textSize = dialog.context.resources.getDimension(R.dimen.text_medium) / dialog.context.resources.displayMetrics.density
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(textSize)
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(textSize)
        dialog.show()

    }

    /**
     * All observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
     * re-attach when onActivityCreated runs again.
     */
    private fun initViewModelObserver() {
        viewModel.saleOrderModel.observe(viewLifecycleOwner, object : Observer<SaleOrderModel?> {
            override fun onChanged(t: SaleOrderModel?) {
                saleOrderModel = t
                initDataAfterCallApi()
            }

        })

        viewModel.showDialogLoading.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                // A null loading value throws here because of !!.
                if (t!!) {
                    dialogProgress?.show()
                } else {
                    dialogProgress?.dismiss()
                }
            }

        })

        // Only the reject result is observed here, and it closes the screen.
        viewModel.rejectOrder.observe(viewLifecycleOwner, object : Observer<Void?>{
            override fun onChanged(t: Void?) {
                sendBoardCasrtToRefresh()
            }
        })

    }

    /**
     * Only finishes the host activity; nothing else is sent.
     */
    private fun sendBoardCasrtToRefresh() {
        requireActivity().finish()

    }

    /**
     * Hides both action buttons; the isApprove/isEdit block can show them again afterwards.
     */
    private fun setVisibleButton() {
        bindingView.btnApproveSaleOrder.setVisibility(View.GONE)
        bindingView.btnRejectSaleOrder.setVisibility(View.GONE)
    }

    /**
     * Reads the id and hands it to the view model before any load. Missing arguments leave
     * saleOrderId null, and a bundle lacking the key makes the cast to Int throw.
     */
    fun initial() {
        arguments?.let {
            saleOrderId = it.get("saleOrderId") as Int
        }
        viewModel.salrOrderId.value = saleOrderId

    }

    /**
     * Order matters: the view model must exist before initial() writes salrOrderId, and observers
     * attach before onResume triggers the first load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This default progress dialog is used for loading until a reject confirmation replaces
        // it.
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()

        viewModel = obtainViewModel(SaleOrderDetailViewModel::class.java)
        bindingView.viewModel = viewModel
        initial()
        bindingView()
        initViewModelObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(inflater,
            R.layout.fragment_sale_order_detail2, container, false)

        // LiveData-bound expressions in the layout follow the fragment's lifecycle.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    /**
     * Reloads on every resume, for example after returning from the edit or PDF screens, which
     * redraws the whole view through the observer.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getSaleOrderById()
    }


}
