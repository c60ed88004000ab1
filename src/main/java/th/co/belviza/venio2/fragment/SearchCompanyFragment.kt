/*
 * Shows a list of companies and, when one is picked, returns it to the hosting activity as the
 * "company" extra with RESULT_OK and closes that activity. onCreateView inflates the data binding
 * first. onActivityCreated then obtains the view model, attaches it to the binding, registers
 * LiveData observers, wires the list to the view model's adapter and starts initMethod with the
 * state id. A pick can arrive through the adapter's inputListener or through the
 * onCustomerDBDModel LiveData, and both paths end in onClickItem.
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
import androidx.lifecycle.Observer
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.WrapContentLinearLayoutManager
import th.co.belviza.venio2.databinding.FragmentSearchCompanyBinding
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.model.venionew.CustomerDBDModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.SearchCompanyFragmentViewModel

class SearchCompanyFragment : Fragment(), InputStringOnClick {

    /**
     * Handed to viewModel.initMethod in onActivityCreated, where a null value is replaced by 0.
     */
    var stateId: Int? = null

    companion object {
        fun newInstance(): SearchCompanyFragment = SearchCompanyFragment()
        /**
         * Puts the given state id into the fragment's arguments bundle under the key "StateId".
         */
        fun newInstance(stateId: Int): SearchCompanyFragment = SearchCompanyFragment().apply {
            val bundle = Bundle().apply { this.putInt("StateId", stateId) }
            this.arguments = bundle
        }
    }

    /**
     * Both are lateinit: bindingView is assigned in onCreateView and viewModel in
     * onActivityCreated, so neither may be read before those callbacks have run.
     */
    lateinit var viewModel: SearchCompanyFragmentViewModel
    lateinit var bindingView: FragmentSearchCompanyBinding

    private fun initArguments() {
        arguments?.let { }
    }

    private fun initViewModelObserve(savedInstanceState: Bundle?) {
        viewModel.let {
            // Observers are tied to viewLifecycleOwner, so they stop delivering once the
            // fragment's view is destroyed.
            it.text.observe(viewLifecycleOwner, Observer<String> { message ->
                bindingView.tvTest.text = message
            })
            it.openDialog.observe(viewLifecycleOwner, Observer {

            })
            // A model pushed by the view model is treated exactly like a tapped list row.
            it.onCustomerDBDModel.observe(viewLifecycleOwner, Observer<CustomerDBDModel> { model ->
                onClickItem(model)
            })
        }
    }

    fun bindingView() {
        bindingView.let {
            it.rcvCustomer.apply {
                layoutManager = WrapContentLinearLayoutManager(context)
                adapter = viewModel.customerDBDAdapter
            }
            print("")
            // Hides the progress view once the list is wired to the adapter.
            it.linProgress.visibility = View.GONE
        }
    }

    fun initial(savedInstanceState: Bundle?) {
        initArguments()
        initViewModelObserve(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(SearchCompanyFragmentViewModel::class.java)
        // The binding already exists at this point because onCreateView runs before
        // onActivityCreated.
        bindingView.viewModel = viewModel
        initial(savedInstanceState)
        bindingView()
        // The fragment registers itself as the adapter's click listener before initMethod starts,
        // so rows can report picks back through onClickItem.
        viewModel.customerDBDAdapter.inputListener = this
        viewModel.initMethod(requireActivity(), stateId ?: 0)
    }

    override fun onClickItem(model: CustomerDBDModel) {
        val intent = Intent()
        intent.putExtra("company", model)
        // The chosen model is returned in the result Intent, and finishing the activity hands it
        // to the caller.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate(
            inflater, R.layout.fragment_search_company, container,
            false
        )
        // Setting a lifecycle owner lets binding expressions in the layout observe LiveData.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

}
