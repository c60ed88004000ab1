/*
 * Shows a customer's sales targets in a tab: a wrapping row of measure tabs above a list of target
 * summaries and monthly deal items, with a pull-to-refresh container around them. Setup runs in
 * onActivityCreated: the customer fields are read from the arguments that newInstance wrote,
 * loading is started in the view model, the lists are wired to the view model's adapters, and then
 * LiveData observers copy the view model's state into plain fields. Click handlers and the
 * activity result read those fields to start the create and detail screens. After the create
 * screen returns RESULT_OK, the target is loaded again.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.fragment_tab_customer_target.*
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateCustomerTargetActivity
import th.co.belviza.venio2.activity.CustomerTargetDetailActivity
import th.co.belviza.venio2.adapter.model.CustomerDealOfMonthItem
import th.co.belviza.venio2.adapter.model.CustomerTargetSummaryItem
import th.co.belviza.venio2.databinding.FragmentTabCustomerTargetBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.CustomerTargetModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.viewmodel.TabCustomerTargetFragmentViewModel

class TabCustomerTargetFragment : Fragment() {

    /**
     * Each action carries a fixed numeric id: CREATE is 1, EDIT is 2 and REMOVE is 3.
     */
    enum class Action(val id: Int) {
        CREATE(1),
        EDIT(2),
        REMOVE(3)
    }

    /**
     * Built in onActivityCreated and shown only when reloading after the create screen returns. It
     * is dismissed when the view model reports that loading has ended.
     */
    private var dialogProgress: MaterialDialog? = null

    lateinit var bindingView: FragmentTabCustomerTargetBinding
    lateinit var viewModel: TabCustomerTargetFragmentViewModel
    /**
     * These fields are filled from the fragment arguments in initial(), using the same keys that
     * newInstance writes.
     */
    var customerId: Long? = null
    var customerName: String? = ""
    var customerGroupName: String? = ""
    var customerType: String? = null
    /**
     * Request code for the create screen; onActivityResult compares against it to decide whether
     * to reload.
     */
    var REQUEST_CODE_CUSTOMER = 0
    /**
     * The fields from here to customerTarget mirror view model LiveData through the observers.
     * They stay null until each one first emits, and the click handlers and onActivityResult read
     * them from here.
     */
    var stateToCreate: Int? = null
    var targetId: Int? = null
    var walletSize: Double? = null
    var walletSizeId: Int? = null
    var measureId: Int? = null
    var customerTarget: CustomerTargetModel? = null
    /**
     * Filled once in initial() from UserPermissionUtil; the summary click is gated on the add and
     * edit flags.
     */
    var hasPermissionCustomerTargetView: Boolean? = null
    var hasPermissionCustomerTargetAdd: Boolean? = null
    var hasPermissionCustomerTargetEdit: Boolean? = null

    companion object {
        /**
         * @param customerId    The customer id to view target.
         * @param customerType  The type of customer.
         * @return Return the instance of [TabCustomerTargetFragment].
         */
        fun newInstance(
            customerId: Long,
            customerName: String,
            customerGroupName: String,
            customerType: String
        ): TabCustomerTargetFragment {
            // The keys must match those read in initial(). There the String values are cast
            // without a null check, so the fragment must be created through this method.
            val args = Bundle()
            args.putLong("customerId", customerId)
            args.putString("customerGroupName", customerGroupName)
            args.putString("customerType", customerType)
            args.putString("customerName", customerName)

            return TabCustomerTargetFragment().apply { arguments = args }
        }
    }

    private fun bindingView() {
        //init adapter
        bindingView.rcvTabMeasure.apply {
            // FlexDirection.ROW places the measure tabs side by side and wraps them onto new lines
            // instead of scrolling.
            val lm = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            layoutManager = lm

            adapter = viewModel.rcvTabMeasureAdapter
        }

        bindingView.rcvTargetDetail.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewModel.rcvTargetDetail
        }

        //init swipeRefreshLayout
        bindingView.srlContainer.apply {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener {
                // Pull-to-refresh uses customerId and measureId when set; measureId is filled only
                // by the viewModel observer, and until then 0 is sent, as in initial().
                viewModel.getCustomerTarget(customerId ?: 0L, measureId?.toLong() ?: 0L)
            }
        }
    }

    private fun initViewModelObserver() {
        viewModel.listOfMeasureProductModel.observe(viewLifecycleOwner, { result ->

        })

        viewModel.hasListCustomerTarget.observe(viewLifecycleOwner, { result ->

        })

        // Clears the detail list's child views in place, without requesting a new layout pass.
        viewModel.removeAllView.observe(viewLifecycleOwner, {
            rcv_target_detail.removeAllViewsInLayout()
        })

        // While loading, the progress bar replaces the detail list. When loading ends, the list is
        // shown again, the reload dialog is closed and the swipe spinner is stopped, so one signal
        // ends all three loading indicators.
        viewModel.showProgressBar.observe(viewLifecycleOwner, { isShow ->
            if (isShow) {
                bindingView.progressBar.visibility = View.VISIBLE
                rcv_target_detail.visibility = View.GONE

            } else {
                bindingView.progressBar.visibility = View.GONE
                rcv_target_detail.visibility = View.VISIBLE

                dialogProgress?.dismiss()
                bindingView.srlContainer.isRefreshing = false
            }
        })

        viewModel.stateToCreate.observe(viewLifecycleOwner, {
            stateToCreate = it
        })

        viewModel.measureId.observe(viewLifecycleOwner, {
            measureId = it
        })

        viewModel.targetId.observe(viewLifecycleOwner, {
            targetId = it
        })

        viewModel.walletSize.observe(viewLifecycleOwner, {
            walletSize = it
        })

        viewModel.walletSizeId.observe(viewLifecycleOwner, {
            walletSizeId = it
        })

        viewModel.customerTarget.observe(viewLifecycleOwner, {
            customerTarget = it
        })

    }

    /**
     * Reads permissions and arguments, starts the first load and installs the list click handlers.
     * It needs bindingView and viewModel to be set already, which onCreateView and
     * onActivityCreated do first.
     */
    private fun initial() {
        hasPermissionCustomerTargetView =
            UserPermissionUtil.instance.hasPermissionCustomerTargetView()

        hasPermissionCustomerTargetAdd =
            UserPermissionUtil.instance.hasPermissionCustomerTargetAdd()

        hasPermissionCustomerTargetEdit =
            UserPermissionUtil.instance.hasPermissionCustomerTargetEdit()

        //show progress bar state
        bindingView.progressBar.visibility = View.VISIBLE
        rcv_target_detail.visibility = View.GONE

        customerId = arguments?.get("customerId") as Long?
        customerName = arguments?.get("customerName") as String
        customerGroupName = arguments?.get("customerGroupName") as String
        customerType = arguments?.get("customerType") as String
        // On the first call measureId has not yet been received from the view model, so 0 is sent
        // as the measure.
        viewModel.getCustomerTarget(customerId ?: 0L, measureId?.toLong() ?: 0L)

        // customerId is asserted non-null here, so the arguments must contain "customerId", which
        // newInstance always puts.
        viewModel.getMeasureProductByCustomer(customerId!!)

        // postValue hands customerId to the view model asynchronously on the main thread.
        viewModel.customerId.postValue(customerId)

        //summary click
        viewModel.rcvTargetDetail.onSummaryClick = (object :
            OnRecyclerClickCallback<CustomerTargetSummaryItem> {
            override fun onRecyclerClickCallback(result: CustomerTargetSummaryItem) {
                // Opens the create screen only if the user may add or edit targets; otherwise the
                // tap does nothing. The extras carry the state, target, measure and wallet values
                // last received from the view model, so they may be null if those LiveData have
                // not emitted yet.
                if (hasPermissionCustomerTargetAdd!! || hasPermissionCustomerTargetEdit!!) {
                    val it = Intent(requireContext(), CreateCustomerTargetActivity::class.java)
                    it.putExtra("customerId", customerId ?: 0L)
                    it.putExtra("state", stateToCreate)
                    it.putExtra("targetId", targetId)
                    it.putExtra("measureId", measureId)
                    it.putExtra("customerName", customerName)
                    it.putExtra("customerGroupName", customerGroupName)
                    it.putExtra("customerType", customerType)
                    it.putExtra("walletSize", walletSize)
                    it.putExtra("walletSizeId", walletSizeId)
                    startActivityForResult(it, REQUEST_CODE_CUSTOMER)
                }
            }
        })

        //detail click
        viewModel.rcvTargetDetail.onDetailClick = (object :
            OnRecyclerClickCallback<CustomerDealOfMonthItem> {
            override fun onRecyclerClickCallback(result: CustomerDealOfMonthItem) {
                val it = Intent(requireContext(), CustomerTargetDetailActivity::class.java)
                // customerTarget comes from its observer and is asserted non-null, so a detail tap
                // needs a loaded target. The tapped item's date is passed as its string form under
                // "groupDate".
                it.putExtra("customerTarget", customerTarget!!)
                it.putExtra("groupDate", result.date.toString())
                it.putExtra("customerId", customerId!!)
                it.putExtra("measureId", measureId)
                startActivity(it)
            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialogProgress =
            MaterialDialogHelper.instance.dialogProgressBuilder(requireContext()).buildFontSize()

        // The view model must exist before the binding gets it and before initial() calls it, so
        // this line has to stay ahead of those calls.
        viewModel = obtainViewModel(TabCustomerTargetFragmentViewModel::class.java)

        bindingView.viewModel = viewModel

        initial()
        bindingView()
        initViewModelObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reloads only when the create screen finished with RESULT_OK under REQUEST_CODE_CUSTOMER.
        // The dialog shown here is dismissed by the showProgressBar observer.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CUSTOMER) {
            dialogProgress?.show()
            // Both customerId and measureId are asserted here, so by this point measureId must
            // have been delivered by its observer.
            viewModel.getCustomerTarget(customerId!!, measureId!!.toLong())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil
            .inflate(inflater, R.layout.fragment_tab_customer_target, container, false)
        // Setting the lifecycle owner lets LiveData expressions in the layout update the bound
        // views.
        bindingView.lifecycleOwner = this

        return bindingView.root
    }

}
