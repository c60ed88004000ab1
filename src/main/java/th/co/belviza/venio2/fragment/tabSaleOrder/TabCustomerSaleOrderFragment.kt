/*
 * Shows one customer's sale orders in a list that reloads on swipe-to-refresh, backed by
 * TabCustomerSaleOrderFragmentViewModel. newInstance stores the customer id in the arguments.
 * onCreateView inflates the binding, and onActivityCreated then gets the view model, copies the id
 * into it, wires the list and refresh gesture, and starts observing. Each onResume asks the view
 * model to reload. The view model's finishResponse and emptyList LiveData control the spinner and
 * the empty-state layout.
 */
package th.co.belviza.venio2.fragment.tabSaleOrder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog

import th.co.belviza.venio2.R
import th.co.belviza.venio2.databinding.FragmentTabCustomerSaleOrderBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.TabCustomerSaleOrderFragmentViewModel

class TabCustomerSaleOrderFragment : Fragment() {

    private lateinit var dialogProgress: MaterialDialog

    lateinit var bindingView: FragmentTabCustomerSaleOrderBinding
    lateinit var viewModel: TabCustomerSaleOrderFragmentViewModel

    /**
     * Set only by initial(), which also copies it into viewModel.customerId so the view model
     * knows which customer to load.
     */
    var customerId: Long? = null

    private fun bindingView() {
        bindingView.rcvSaleOrder.layoutManager = LinearLayoutManager(requireContext())
        bindingView.rcvSaleOrder.adapter = viewModel.rcvSaleOrderAdapter

        bindingView.srlContainer.setColorSchemeResources(R.color.colorPrimary)
        // A pull-down starts the same reload as onResume, and the spinner stays visible until
        // finishResponse emits.
        bindingView.srlContainer.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                viewModel.getSaleOrder()
            }
        })
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the fragment's view is destroyed
     * and are registered again on the next onActivityCreated.
     */
    fun initViewModelObserver() {
        viewModel.finishResponse.observe(viewLifecycleOwner, object : Observer<Void> {
            override fun onChanged(t: Void?) {
                bindingView.srlContainer.isRefreshing = false
            }
        })

        viewModel.emptyList.observe(viewLifecycleOwner,object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // The empty-state layout is hidden when emptyList emits true and shown when it
                // emits false.
                bindingView.linearEmpty.visibility = if (t!!) View.GONE else View.VISIBLE
            }
        })
    }

    fun initial() {
        // Bundle.getLong returns 0 when the key is absent, so a fragment built without newInstance
        // would pass id 0 to the view model.
        customerId = arguments?.getLong(Companion.CUSTOMER_ID) as Long
        viewModel.customerId.value = customerId
    }

    /**
     * Runs after onCreateView, so bindingView already exists. The view model must be assigned
     * before initial() and bindingView(), because both use it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(requireContext()).buildFontSize()
        viewModel = obtainViewModel(TabCustomerSaleOrderFragmentViewModel::class.java)
        bindingView.viewModel = viewModel
        initial()
        bindingView()
        initViewModelObserver()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_customer_sale_order, container, false)
        // Lets the layout's binding expressions follow the view model's LiveData.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including a return from another screen, not only on first
        // display.
        viewModel.getSaleOrder()
        // Hides any soft keyboard left open by a previous screen.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    companion object {
        private const val CUSTOMER_ID = "customerId"
        fun newInstance(customerId: Long): TabCustomerSaleOrderFragment {
            val tabCustomerSaleOrderFragment = TabCustomerSaleOrderFragment()
            val bundle = Bundle()
            bundle.putLong(CUSTOMER_ID, customerId)
            tabCustomerSaleOrderFragment.arguments = bundle
            return tabCustomerSaleOrderFragment
        }
    }

}
