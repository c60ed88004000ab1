/*
 * Shows a user's group activity summaries as a paged RecyclerView list wrapped in an
 * AutoLoadMoreAdapter. onCreateView inflates the binding, then onActivityCreated obtains the view
 * model and runs initial. initial builds the list, registers on EventBus, attaches the LiveData
 * observers and fetches the first page unless state is being restored. Each load-more request
 * raises mSkip and asks the view model for the next page, and onLoadFinish then decides whether
 * paging continues. A bus event with code 100025 clears the list and starts again from offset 0.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import java.util.ArrayList

import me.solidev.loadmore.AutoLoadMoreAdapter
import me.solidev.loadmore.AutoLoadMoreConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.WrapContentLinearLayoutManager
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentTabSummaryMyActivityBinding
import th.co.belviza.venio2.model.GroupActivitySummaryModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.TabSummaryMyActivityViewModel

open class TabSummaryMyActivityFragment : Fragment() {

    // Binding.
    lateinit var bindingView: FragmentTabSummaryMyActivityBinding

    // Argument Setting.
    var userId: String = AppStorage.userInfo.userId.orEmpty()
    var parent: Fragment? = null

    var savedInstanceState: Bundle? = null

    /**
     * Created in bindingView() around viewModel.rcvAdapter and null before that, which is why
     * every use goes through ?.
     */
    private var mAutoLoadMoreAdapter: AutoLoadMoreAdapter? = null
    /**
     * Paging offset passed to the view model: 0 for the first page, then 20, 40 and so on after
     * each load-more, and reset to 0 by refresh().
     */
    var mSkip = 0

    // View Model.
    lateinit var viewModel: TabSummaryMyActivityViewModel

    companion object {
        fun newInstance() = TabSummaryMyActivityFragment().apply {
            arguments = Bundle()
        }
    }

    private fun initArguments(){
        arguments?.let {

        }
    }

    private fun initEventBus() {
        // The check keeps a repeated call to initial from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * With fewer than 10 items in total (for example 7), the list is shown only if it is non-empty
     * and paging stops. Otherwise paging stops only when the latest page is null or empty, and the
     * footer shows again when it has items.
     */
    private fun initLoadMore(model: ArrayList<GroupActivitySummaryModel>?) {
        // Update Load More Status.
        if(viewModel.rcvAdapter.itemList.size < 10) {
            val isEmptyList = viewModel.rcvAdapter.itemList.isNullOrEmpty()
            if (isEmptyList)
                bindingView.rcvMainTabsummaryMyactivity.visibility = View.GONE
            else
                bindingView.rcvMainTabsummaryMyactivity.visibility = View.VISIBLE
            mAutoLoadMoreAdapter?.disable()
            return
        }

        val isEmpty = model.isNullOrEmpty()
        mAutoLoadMoreAdapter?.apply {
            if (isEmpty)
                disable()
            else
                showLoadMore()
        }
    }

    private fun initViewModelObserve(savedInstanceState: Bundle?){
        // The wrapper is notified first so that new rows appear before initLoadMore reads the item
        // count.
        viewModel.onLoadFinish.observe(viewLifecycleOwner, Observer<ArrayList<GroupActivitySummaryModel>> {
            mAutoLoadMoreAdapter?.notifyDataSetChanged()
            initLoadMore(it)
        })

        // The empty-state container is toggled separately from the list visibility that
        // initLoadMore sets.
        viewModel.onEmptyState.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it)
                bindingView.linEmptyStateContainer.visibility = View.VISIBLE
            else
                bindingView.linEmptyStateContainer.visibility = View.GONE
        })
    }

    @SuppressLint("WrongConstant")
    fun bindingView() {
        // Recycrler View.
        bindingView.rcvMainTabsummaryMyactivity.apply {
            // The global loading view is set before the adapter that uses it is built.
            AutoLoadMoreConfig.setGlobalLoadingView(R.layout.item_auto_loadmore)
            layoutManager = WrapContentLinearLayoutManager(requireContext())
            // This reads viewModel, so bindingView() must run after viewModel is assigned in
            // onActivityCreated.
            mAutoLoadMoreAdapter = AutoLoadMoreAdapter(requireContext(), viewModel.rcvAdapter)
            mAutoLoadMoreAdapter?.setOnLoadListener(object : AutoLoadMoreAdapter.OnLoadListener {
                override fun onLoadMore() {
                    // The offset goes up before the call, so the first load-more requests skip 20.
                    mSkip += 20
                    viewModel.callServiceInformation(userId, mSkip)
                }

                override fun onRetry() {
                    print("")
                }

            })
            adapter = mAutoLoadMoreAdapter
            mAutoLoadMoreAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Runs bindingView before initViewModelObserve because the observers use mAutoLoadMoreAdapter.
     * Subclasses override this to set userId before calling super.
     */
    open fun initial(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        initArguments()
        bindingView()
        initEventBus()
        initViewModelObserve(savedInstanceState)
        if (savedInstanceState == null)
            viewModel.callServiceInformation(userId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onCreateView has run by this point, so the lateinit bindingView is already set.
        viewModel = obtainViewModel(TabSummaryMyActivityViewModel::class.java)
        bindingView.viewModel = viewModel
        initial(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_tab_summary_my_activity,
            container,
            false
        )

        // This lets LiveData used in the layout's binding expressions update the views.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration made in initEventBus.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(model: HomeEventBusModel) {
        when (model.event) {
            // Code 100025 empties the items, redraws, resets the offset and fetches the first page
            // again.
            100025 -> {
                viewModel.rcvAdapter.itemList.clear()
                mAutoLoadMoreAdapter?.notifyDataSetChanged()
                mSkip = 0
                viewModel.callServiceInformation(userId)
            }
        }
    }
}
