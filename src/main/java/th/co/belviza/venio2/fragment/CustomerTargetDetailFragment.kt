/*
 * Shows the detail screen for one customer target. The factory packs the target model, group date,
 * customer id and measure id into the fragment arguments. onCreateView inflates the binding, and
 * onActivityCreated, which runs after it, builds the progress dialog, gets the view model, reads
 * the arguments and the interval preference, then wires up the list, toolbar and empty-view
 * observer. onResume asks the view model for data each time the fragment comes back to the front.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

import java.util.Date

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentCustomerTargetDetailBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.CustomerTargetModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.CustomerTargetDetailViewModel

class CustomerTargetDetailFragment : Fragment() {

    private var customerInterval: Int? = null
    private var customerTargetModel: CustomerTargetModel? = null
    private var dialogProgress: MaterialDialog? = null
    var measureId: Int? = null
    var customerId: Long? = null
    private var groupDate: String? = null

    lateinit var viewModel: CustomerTargetDetailViewModel
    lateinit var bindingView: FragmentCustomerTargetDetailBinding

    companion object {

        /**
         * The keys and value types stored here must match the keys and casts in initial(), where
         * customerId is read as Long and measureId as Int.
         */
        fun newInstance(customerTargetModel: CustomerTargetModel, groupDate: String, customerId: Long, measureId: Int): CustomerTargetDetailFragment {

            return CustomerTargetDetailFragment().apply {
                arguments = Bundle().apply {

                    putParcelable("customerTarget", customerTargetModel)
                    putString("groupDate", groupDate)
                    putLong("customerId", customerId)
                    putInt("measureId", measureId)
                }
            }
        }
    }


    private fun bindingView() {

        // A row-direction flexbox lets detail items wrap onto new lines, and turning off nested
        // scrolling leaves scrolling to the parent layout.
        bindingView.rcvDetail.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
        bindingView.rcvDetail.adapter = viewModel.rcvDetailAdapter
        bindingView.rcvDetail.isNestedScrollingEnabled = false

        bindingView.ctlToolbar.run {

            // groupDate must already be set by initial(), which is why onActivityCreated calls
            // initial() before bindingView().
            val date = Date(groupDate)

            // The title format follows the user's interval preference: DAY uses FORMAT_17 and
            // MONTH uses MONTHLY. A missing or unmatched preference leaves the title empty.
            val toolbarTitle = when (customerInterval) {

                AppEnumerator.Interval.DAY.id -> {

                    date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
                }
                AppEnumerator.Interval.MONTH.id -> {

                    date.toStringDateTime(AppEnumerator.DateTimeStringFormat.MONTHLY.rawValue)
                }
                else -> {

                    ""
                }
            }

            setTextTitle(toolbarTitle)

            setToolbarClickListener(object : ToolbarClickListener {

                override fun onLHSClickListener(view: View) {

                    // The left toolbar button closes the whole hosting activity, not just this
                    // fragment.
                    requireActivity().finish()
                }
            })
        }
    }


    private fun initViewModelObserver() {

        // Only a true value shows the empty layout, so false or null hides it.
        viewModel.emptyView.observe(this@CustomerTargetDetailFragment, Observer { empty ->

            bindingView.linearEmpty.visibility = if (empty == true) View.VISIBLE else View.GONE
        })
    }

    private fun initial() {

        val userPreference = AppStorage.userInfo.preferences

        // A missing preference leaves customerInterval null, which gives an empty title. A
        // non-numeric value makes toInt() throw.
        customerInterval = (userPreference?.get(AppEnumerator.Preference.CUSTOMER_INERVEL_TARGET.textId))?.toInt()

        // If arguments are absent, every field stays null. Otherwise the non-null casts for
        // groupDate, customerId and measureId throw when a key is missing.
        arguments?.let { arguments ->

            customerTargetModel = arguments.get("customerTarget") as CustomerTargetModel?
            groupDate = arguments.get("groupDate") as String
            customerId = arguments.get("customerId") as Long
            measureId = arguments.get("measureId") as Int
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(requireContext()).buildFontSize()
        viewModel = obtainViewModel(CustomerTargetDetailViewModel::class.java)
        bindingView.viewModel = viewModel
        initial()
        bindingView()
        initViewModelObserver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_customer_target_detail, container, false)
        // Setting the lifecycle owner lets layout bindings to view model LiveData update on their
        // own.
        bindingView.apply { lifecycleOwner = this@CustomerTargetDetailFragment }
        return bindingView.root
    }

    override fun onResume() {
        super.onResume()

        // The !! operators throw if the target model or group date was never set, while missing
        // ids fall back to 0.
        viewModel.getService(customerTargetModel!!, groupDate!!, customerId ?: 0L, measureId ?: 0)
    }
}
