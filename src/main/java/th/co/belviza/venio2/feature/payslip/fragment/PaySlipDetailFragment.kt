/*
 * Shows the detail of one pay slip. Once the activity is created it reads the company, period and
 * year arguments and asks the view model for the detail, unless the view model already holds one.
 * The paySlipDetail observer then hides the progress overlay and fills the header, the totals and
 * three lists. Transactions are split by their type: anything not of type 1 counts as a deduction
 * and anything not of type 2 as income, so a type other than 1 or 2 appears in both lists. The PDF
 * button opens the slip's url through a chooser.
 */
package th.co.belviza.venio2.feature.payslip.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pixplicity.easyprefs.library.Prefs

import java.util.ArrayList

import org.koin.androidx.viewmodel.ext.android.viewModel

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.feature.AuthenticationFailure
import th.co.belviza.venio2.feature.payslip.PaySlipView
import th.co.belviza.venio2.feature.payslip.PaySlipViewModel
import th.co.belviza.venio2.feature.payslip.adapter.ListDetailPaySlipAdapter
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class PaySlipDetailFragment : BaseFragment() {

    /**
     * Source of the loading, email-confirmation and detail LiveData that observeViewModel
     * subscribes to.
     */
    private val paySlipViewModel by viewModel<PaySlipViewModel>()
    /**
     * Each of the three adapters is rebuilt and reattached every time a detail is delivered, so
     * none keeps rows from an earlier emission.
     */
    private lateinit var listDetailPaySlipAIncomeAdapter: ListDetailPaySlipAdapter
    private lateinit var listDetailPaySlipDeductionAdapter: ListDetailPaySlipAdapter
    private lateinit var listDetailPaySlipYearToDateAdapter: ListDetailPaySlipAdapter
    private var url: String = ""

    companion object {
        /**
         * The keys written here must match those read by getDetailPaySlip and setDetailPaySlip; a
         * fragment made without this bundle makes requireArguments throw.
         */
        fun newInstance(companyId: Int, periodCalculateNo: Int, year: Int): PaySlipDetailFragment {
            val argument = Bundle()
            argument.putInt("companyId", companyId)
            argument.putInt("periodCalculateNo", periodCalculateNo)
            argument.putInt("year", year)
            val paySlipDetailFragment = PaySlipDetailFragment()
            paySlipDetailFragment.arguments = argument
            return paySlipDetailFragment
        }
    }

    /**
     * getInt returns 0 for any key missing from the bundle, so a partly filled bundle still sends
     * a request with zeros.
     */
    private fun getDetailPaySlip() {
        val companyId = requireArguments().getInt("companyId")
        val periodCalculateNo = requireArguments().getInt("periodCalculateNo")
        val year = requireArguments().getInt("year")
        paySlipViewModel.getDetailPaySlip(companyId, periodCalculateNo, year)
    }

    private fun setActionClickBackPage() {
        // Finishes the whole host activity rather than popping a back stack entry.
        requireView().findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * Runs once per paySlipDetail emission and overwrites every field, list and visibility the
     * screen shows. Text fields fall back to an empty string when paySlipView or one of its values
     * is null.
     */
    private fun setDetailPaySlip(paySlipView: PaySlipView?) {
        // Calling toString on a null url gives the text "null". The PDF click listener does not
        // read this field; it reads the url from paySlipView directly.
        url = paySlipView?.urlPaySlip.toString()
        val periodCalculateNo = requireArguments().getInt("periodCalculateNo")
        val year = requireArguments().getInt("year")
        // The title joins the payslip tab label, the period number and the year, so period 3 shows
        // as the label followed by " 3/" and then the year.
        requireView().findViewById<TextView>(R.id.textViewTitlePaySlip).text =
            requireContext().getString(R.string.my_activity_tab_payslip) + " "+ periodCalculateNo +"/"+ year
        // Language 1 selects the English full name. Language 2, the default 0 and any other value
        // select fullName.
        when (Prefs.getInt("user_language", 0)) {
            1 -> requireView().findViewById<TextView>(R.id.textViewName).text =
                paySlipView?.fullNameEN ?: ""
            2 -> requireView().findViewById<TextView>(R.id.textViewName).text =
                paySlipView?.fullName ?: ""
            else -> requireView().findViewById<TextView>(R.id.textViewName).text =
                paySlipView?.fullName ?: ""
        }
        // Formatted with the FORMAT_17 pattern; the text is empty when there is no payment date.
        requireView().findViewById<TextView>(R.id.textViewDatePaySlip).text =
            paySlipView?.datePaymentPeriod?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)?:""
        // The net pay and the payroll total further down both show totalAmount, so the two always
        // match.
        requireView().findViewById<TextView>(R.id.textViewTotalSalaryNetPay).text =
            "฿ " + paySlipView?.totalAmount.toStringDecimal(
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            )
        requireView().findViewById<TextView>(R.id.textViewDetailIncomeTotalValue).text =
            "฿ " + paySlipView?.additionAmount.toStringDecimal(
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            )
        requireView().findViewById<TextView>(R.id.textViewDetailDeductionTotalValue).text =
            "฿ " + paySlipView?.deductionAmount.toStringDecimal(
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            )
        requireView().findViewById<TextView>(R.id.textViewTotalValuePayroll).text = "฿ " + paySlipView?.totalAmount.toStringDecimal(
            AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
        )
        // Deductions are every transaction whose type is not 1. The same filter feeds the
        // deduction adapter below.
        val listPaySlipDeduction = paySlipView?.financialTransactionsView?.filter {
            (it.type != 1)
        }

        // A null list does not count as empty here: null == 0 is false, so a detail with no
        // transactions leaves the deduction section visible.
        if (listPaySlipDeduction?.size == 0) {

            // The title, list, total and underline of the deduction section are hidden together so
            // that no stray header or rule is left on screen.
            requireView().findViewById<TextView>(R.id.textViewTitleDeduction).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerViewListPaySlipDeduction).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.textViewDetailDeductionTotalValue).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.viewUnderLineDeduction).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.textViewTitleDeduction).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerViewListPaySlipDeduction).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.textViewDetailDeductionTotalValue).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.viewUnderLineDeduction).visibility = View.VISIBLE
        }

        // Income rows are every transaction whose type is not 2.
        listDetailPaySlipAIncomeAdapter = ListDetailPaySlipAdapter()
        listDetailPaySlipAIncomeAdapter.setDataToListDetailPaySlipAdapter(
            paySlipView?.financialTransactionsView?.filter {
                (it.type != 2)
            } as ArrayList<BaseItem>
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListPaySlipIncome).layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListPaySlipIncome).adapter =
            listDetailPaySlipAIncomeAdapter
        // The adapter has just been filled and attached, so this call only makes sure the newly
        // set data is drawn.
        listDetailPaySlipAIncomeAdapter.notifyDataSetChanged()

        listDetailPaySlipDeductionAdapter = ListDetailPaySlipAdapter()
        listDetailPaySlipDeductionAdapter.setDataToListDetailPaySlipAdapter(
            paySlipView?.financialTransactionsView?.filter {
                (it.type != 1)
            } as ArrayList<BaseItem>
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListPaySlipDeduction).layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListPaySlipDeduction).adapter =
            listDetailPaySlipDeductionAdapter
        listDetailPaySlipDeductionAdapter.notifyDataSetChanged()

        listDetailPaySlipYearToDateAdapter = ListDetailPaySlipAdapter()
        // The year-to-date rows come from the accumulate transactions with no type filter.
        listDetailPaySlipYearToDateAdapter.setDataToListDetailPaySlipAdapter(paySlipView?.employeeAccumulateTransactionsView as ArrayList<BaseItem>)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListPaySlipYearToDate).layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.recyclerViewListPaySlipYearToDate).adapter =
            listDetailPaySlipYearToDateAdapter
        listDetailPaySlipYearToDateAdapter.notifyDataSetChanged()

        // The listener captures the paySlipView from this emission. A later emission replaces the
        // listener, so the button always opens the latest slip.
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutViewButtonPDF).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // The data is marked as a PDF so that the chooser offers apps that can view PDFs.
            intent.setDataAndType(Uri.parse(paySlipView?.urlPaySlip), "application/pdf")
            val intent1 = Intent.createChooser(intent, "")
            // FLAG_ACTIVITY_NEW_TASK starts the chosen viewer in its own task.
            intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent1)
        }

    }



    /**
     * Uses a red status bar. The light-status-bar flag switches the status bar icons to a dark
     * style.
     */
    private fun setPhoneStatusBarColor() {
        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.color_radical_red)
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }


    /**
     * Every branch is empty, so any failure gets only the handling that super.handleFailure gives
     * it.
     */
    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)
        when (failure) {
            is Failure.ApiError -> {
            }
            is Failure.InvalidAccessRightError -> {
            }
            is AuthenticationFailure.NonExistAuthentication -> {
            }
            else -> {}
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The progress overlay shows from the start and is hidden only when the paySlipDetail
        // observer receives a detail.
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressBar).visibility = View.VISIBLE
        setActionClickBackPage()
        setPhoneStatusBarColor()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_pay_slip_detail
    }

    /**
     * The loading and email-confirmation observers do nothing; only paySlipDetail changes the
     * screen.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        paySlipViewModel.isLoading.observe(viewLifecycleOwner) {
        }
        paySlipViewModel.paySlipEmailConfirmation.observe(viewLifecycleOwner) {
        }
        paySlipViewModel.paySlipDetail.observe(viewLifecycleOwner) {
            // The overlay is hidden before the fields are filled, so the detail becomes visible as
            // soon as setDetailPaySlip returns.
            requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressBar).visibility = View.GONE
            setDetailPaySlip(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fetches only while the view model holds no detail. After a configuration change the Koin-scoped view model
        // is retained and its LiveData redelivers the last detail to the new observer, so no
        // second request is made.
        if(paySlipViewModel.paySlipDetail.value==null){
            getDetailPaySlip()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


}
