/*
 * Shows a list from ListDealForActivityViewModel that can be filtered through the search field,
 * and returns the tapped item's deal to whoever started the host activity. onCreateView creates
 * the binding. onActivityCreated then gets the view model, reads the customer id, registers
 * observers, sets up the RecyclerView, its state wrapper adapter and the search watcher, and
 * finally calls initMethod with the id. Each data load switches between the empty-state view and
 * the content with a header decoration, and an item click finishes the host activity with
 * RESULT_OK.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.adapter.reyclerview.WrapContentLinearLayoutManager
import th.co.belviza.venio2.databinding.ListDealForActivityFragmentBinding
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.ListDealForActivityViewModel

class ListDealForActivityFragment() : Fragment() {
    companion object {
        /**
         * Without arguments, customerId keeps its initial value of 0, and that 0 is what
         * initMethod receives.
         */
        fun newInstance(): ListDealForActivityFragment {
            return ListDealForActivityFragment()
        }

        /**
         * Putting the id in the arguments Bundle as well as the field lets it survive fragment
         * recreation, where only the Bundle is kept.
         */
        fun newInstance(customerId: Long): ListDealForActivityFragment {
            return ListDealForActivityFragment().apply {
                this.customerId = customerId
                arguments = Bundle().apply { putLong("customerId", customerId) }
            }
        }
    }

    var customerId: Long = 0

    private lateinit var viewModel: ListDealForActivityViewModel
    private lateinit var bindingView: ListDealForActivityFragmentBinding

    private fun initArguments() {
        arguments?.let {
            // If the key is absent, the current field value is returned, so the id is not
            // overwritten.
            customerId = it.getLong("customerId", customerId)
        }
    }

    private fun initViewModelObserve(savedInstanceState: Bundle?) {
        // The observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // rather than with the fragment.
        viewModel.onFinishedLoadDataToAdapter.observe(viewLifecycleOwner, Observer {
            recyclerViewStateHandler(it)
        })

        viewModel.onDealItemClick.observe(viewLifecycleOwner, Observer {
            val intent = Intent()
            // The caller reads this Intent under the key "deal" together with RESULT_OK.
            intent.putExtra("deal", it?.deal)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        })
    }

    private fun recyclerViewStateHandler(arrayList: ArrayList<BaseItem>?) {
        for (iii in 0 until bindingView.rcvListData.itemDecorationCount) {
            bindingView.rcvListData.removeItemDecorationAt(iii)
        }

        // Only an empty, non-null list shows the empty state. A null list goes to the content
        // branch and gets the header decoration, just like a filled list.
        if (arrayList != null && arrayList.isEmpty()) {
            // show the empty-state view
            viewModel.stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            // show the list content
            viewModel.stateRecyclerWrapperAdapter?.setCurrentView(100)
            bindingView.rcvListData?.addItemDecoration(HeaderItemDecoration(viewModel.rcvSearchAdapter, bindingView.rcvListData))
        }
    }

    fun bindingView() {
        bindingView.rcvListData.layoutManager = WrapContentLinearLayoutManager(bindingView.rcvListData.context!!)
        // Inflating with rcvListData as the parent gives the empty-state view matching layout
        // params, and false keeps it detached so the wrapper adapter can show it when needed.
        val layoutInflater = layoutInflater.inflate(R.layout.item_empty_state, requireView().findViewById(R.id.rcvListData), false)
        val view = layoutInflater.findViewById<TextView>(R.id.tv_content)
        view.setText(R.string.state_empty_nodealfound_content)
        viewModel.stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(viewModel.rcvSearchAdapter, layoutInflater, null, null)
        bindingView.rcvListData.adapter = viewModel.stateRecyclerWrapperAdapter
        // Every edit in edtSearch reaches the view model's editTextChange watcher. The activity
        // list fragment has no such search hookup.
        bindingView.edtSearch.addTextChangedListener(viewModel.editTextChange)
    }

    fun initial(savedInstanceState: Bundle?) {
        this.initArguments()
        this.initViewModelObserve(savedInstanceState)
    }

    /**
     * obtain the viewmodel and bind it to the view
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initial and bindingView both read viewModel, so it must be assigned first. initMethod is
        // called only after the id has been restored and the wrapper adapter exists.
        viewModel = obtainViewModel(ListDealForActivityViewModel::class.java)
        bindingView.viewModel = this.viewModel
        this.initial(savedInstanceState)
        this.bindingView()
        viewModel.initMethod(customerId)
    }   // onActivityCreated

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This runs before onActivityCreated, so the lateinit binding is ready when it is used
        // there. The root is not attached here because the fragment manager attaches it.
        bindingView = DataBindingUtil.inflate(inflater, R.layout.list_deal_for_activity_fragment, container, false)
        bindingView.lifecycleOwner = this
        return bindingView.root
    }   // onCreateView

}
