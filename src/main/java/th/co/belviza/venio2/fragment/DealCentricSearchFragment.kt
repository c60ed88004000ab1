/*
 * Shows a searchable, filterable, paged list of deals for one board and an optional stage.
 * DealCentricSearchViewModel owns the adapters, labels, filters and paging flags, while the
 * fragment attaches views and turns LiveData events into visibility changes. onActivityCreated
 * runs setup in a fixed order: localized labels, arguments, recycler views, observers, then search
 * input. Topic and filter selections arrive over EventBus only while the fragment is started and
 * are handed to the view model. A successful return from the create-deal screen clears filters and
 * reloads topics.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateDealActivity
import th.co.belviza.venio2.databinding.FragmentDealCentricSearchBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealCentricFilterModel
import th.co.belviza.venio2.model.eventbus.DealCentricSearchTopicEventBus
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.viewmodel.DealCentricSearchViewModel

class DealCentricSearchFragment : Fragment() {

    lateinit var bindingView: FragmentDealCentricSearchBinding
    lateinit var viewModel: DealCentricSearchViewModel
    lateinit var linearLayoutManager: LinearLayoutManager

    private var dialogError: MaterialDialog? = null

    /**
     * Copies localized labels into the view model. If the fragment is detached, activity is null
     * and toString() on the null result stores the text "null" instead of throwing.
     */
    private fun initTextFromPhraseToViewModel() {
        viewModel.textInterestedIn = activity?.getString(R.string.common_deal_interested_in).toString()
        viewModel.textLabel = activity?.getString(R.string.common_deal_labels).toString()
        viewModel.textNoLabel = activity?.getString(R.string.common_deal_no_labels).toString()
        viewModel.textOwner = activity?.getString(R.string.common_customer_owner).toString()
        viewModel.textParticipant = activity?.getString(R.string.common_deal_participants).toString()

        viewModel.textAll = activity?.getString( R.string.common_filter_all).toString()
        viewModel.textOpen = activity?.getString( R.string.common_status_dealopen).toString()
        viewModel.textMiss = activity?.getString( R.string.common_status_dealmiss).toString()
        viewModel.textWon = activity?.getString( R.string.common_status_dealwon).toString()
        viewModel.textInProgress = activity?.getString( R.string.common_status_dealinprogress).toString()
    }

    private fun setEvent() {
        // Tapping remove on any chip in the filter row clears every menu filter; the clicked
        // position is ignored. The result callback does nothing.
        viewModel.dealCentricSearchFilterAdapter.onRemoveRecyclerClick = object: OnRecyclerClickCallback<Int>, OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {
                viewModel.clearDataMenuFilter()
            }

            override fun onRecyclerClickCallback(result: Int) {

            }
        }

        val edtSearch: EditText = bindingView.edtSearch
        // Only the IME search action is consumed. It saves the keyword, reloads from the first
        // page (false), hides the keyboard and returns true; any other action returns false so
        // default handling still runs.
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            var handle = false
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    viewModel.searchKeyword = edtSearch.text.toString()
                    viewModel.setDateFilterCallDealTable(false)

                    setHideSoftKeyBoard(requireActivity(), edtSearch)
                    handle = true
                }
            }
            handle
        }

        // Every watcher body is empty, so typing alone starts no search; only the search action
        // above does.
        edtSearch.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
    }

    /**
     * Driven by isFinishGetDealTable. True shows the deal list and hides the shimmer placeholder;
     * false does the reverse.
     */
    private fun showDealList(value: Boolean) {
        if (value) {
            bindingView.rcvDeal.visibility = View.VISIBLE
            bindingView.shimmerCustomer.visibility = View.GONE
        } else {
            bindingView.rcvDeal.visibility = View.GONE
            bindingView.shimmerCustomer.visibility = View.VISIBLE
        }
    }

    fun bindingView() {
        bindingView.rcvTopic.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = viewModel.dealCentricSearchTopicAdapter
        }
        bindingView.rcvDeal.apply {
            isNestedScrollingEnabled = false
            // Kept in a field because the scroll listener below reads its counts on every scroll.
            linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            layoutManager = linearLayoutManager
            adapter = viewModel.rcvDeal
            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0) { //check if user is scroll top to bottom
                        viewModel.visibleItemCount = linearLayoutManager.childCount
                        viewModel.totalItemCount = linearLayoutManager.itemCount
                        viewModel.pastVisibleItems =  linearLayoutManager.findFirstVisibleItemPosition()
                        // Pages when the last item is on screen. For example, 10 visible rows with
                        // the first at position 40 and 50 items gives 50 >= 50, so the next page
                        // is requested. isLoading is set before the end-of-list check, so at the
                        // end it stays true and blocks later checks until it is cleared.
                        if (!viewModel.isLoading && viewModel.visibleItemCount + viewModel.pastVisibleItems >= viewModel.totalItemCount) {
                            viewModel.isLoading = true
                            if (!viewModel.isEndOfList) {
                                viewModel.setDateFilterCallDealTable(true) // load next page
                            }
                        }
                    }
                }
            })
        }

        bindingView.rcvSortBy.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = viewModel.dealCentricSearchFilterAdapter
        }
        // The back area finishes the host activity, not just this fragment.
        bindingView.linBack.setOnClickListener(View.OnClickListener { requireActivity().finish() })
    }


    fun initViewModelObserver() {

        // Drops the recycler's child views at once so stale rows vanish before new data binds.
        viewModel.onRefreshLayout.observe(this, Observer {
            bindingView.rcvDeal.removeAllViewsInLayout()
        })

        // Once topics are shown, requests the first page of deals and then the interest topics,
        // chaining the initial loads.
        viewModel.showTopic.observe(this, Observer {
            bindingView.shimmerTopic.visibility = View.GONE
            bindingView.rcvTopic.visibility = View.VISIBLE
            viewModel.setDateFilterCallDealTable(false)
            viewModel.getInterestTopicList()
        })

        // The interest, label, participant and owner observers all do the same thing: the first
        // one to fire ends the filter shimmer and reveals the filter row.
        viewModel.showInterest.observe(this, Observer {
            bindingView.shimmerFilter.visibility = View.GONE
            bindingView.rcvSortBy.visibility = View.VISIBLE

        })

        viewModel.showLabel.observe(this, Observer {
            bindingView.shimmerFilter.visibility = View.GONE
            bindingView.rcvSortBy.visibility = View.VISIBLE
        })

        viewModel.showParticipant.observe(this, Observer {
            bindingView.shimmerFilter.visibility = View.GONE
            bindingView.rcvSortBy.visibility = View.VISIBLE
        })

        viewModel.showOnwer.observe(this, Observer {
            bindingView.shimmerFilter.visibility = View.GONE
            bindingView.rcvSortBy.visibility = View.VISIBLE
        })

        // Keeps the selected topic chip in view in the horizontal topic row.
        viewModel.onScrollToPosition.observe(this, Observer {
            bindingView.rcvTopic.layoutManager?.scrollToPosition(it)
        })

        viewModel.isFinishGetDealTable.observe(this, Observer {
            showDealList(it)
        })

        viewModel.onShowEmptyState.observe(this, Observer {
            if (it) bindingView.emptyState?.visibility = View.VISIBLE
            else bindingView.emptyState?.visibility = View.GONE
        })

        // dialogError is assigned at the end of onActivityCreated, so the safe call covers the
        // case where it is still null.
        viewModel.onErrorEvent.observe(this, Observer {
            dialogError?.show()
        })

        // Starts the load chain that the showTopic observer continues.
        viewModel.getTopicList()
    }


    fun initial() {
        // newInstance skips a null stage, and getInt then returns 0, not null. That 0 becomes the
        // stage filter below; stageId is null only when arguments itself is missing.
        viewModel.stageId = arguments?.getInt("stageId", 0)
        // The !! throws if the fragment was created without arguments.
        viewModel.boardId = arguments?.getLong("boardId", 0)!!
        // Starting with isLoading true stops the scroll listener from paging before the first
        // load.
        viewModel.isLoading = true

        // init filter when enter page
        viewModel.stageId?.let {
            viewModel.selectedStageId.clear()
            viewModel.selectedStageId.add(it)
        }

        // navigate to create deal
        bindingView.fabDealCentric.setOnClickListener {
            val intent = Intent(requireContext(), CreateDealActivity::class.java).apply {
                putExtra("fromDealCentric", true)
                // A board id of -1 omits the boardId extra.
                if (viewModel.boardId.toInt() != -1) {
                    putExtra("boardId", viewModel.boardId)
                }
            }
            // Request code 60 must match the check in onActivityResult.
            startActivityForResult(intent, 60)
        }
    }

    /**
     * The view model must exist before any step runs. initial sets the stage filter and isLoading
     * before initViewModelObserver calls getTopicList, so the first fetch already sees them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = obtainViewModel(DealCentricSearchViewModel::class.java)
        bindingView.viewModel = viewModel

        initTextFromPhraseToViewModel()
        initial()
        bindingView()
        initViewModelObserver()
        setEvent()

        dialogError = MaterialDialogHelper.getInstance().dialogErrorBuilder(
            requireContext(), R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content
        ).buildFontSize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold; a cancelled result or another request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 60) {
            viewModel.clearDataMenuFilter()
            viewModel.getTopicList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_deal_centric_search, container, false)
        // Lets binding expressions observe view model LiveData with the fragment's lifecycle.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop, so non-sticky events posted while the fragment is
        // stopped never reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so the view model update may change adapter
     * and view state directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMenuFilter(model: DealCentricFilterModel) {
        viewModel.updateMenuFilter(model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMenuTopic(model: DealCentricSearchTopicEventBus) {
        // A missing position falls back to 0, the first topic.
        viewModel.updateMenuTopic(model.position?: 0, model)
    }

    companion object {
        /**
         * boardId is always stored; stageId is stored only when non-null.
         */
        fun newInstance(stageId: Int?, boardId: Long) = DealCentricSearchFragment().apply {
            arguments = Bundle().apply {
                stageId?.let { putInt("stageId", it) }
                putLong("boardId", boardId)
            }
        }
    }
}
