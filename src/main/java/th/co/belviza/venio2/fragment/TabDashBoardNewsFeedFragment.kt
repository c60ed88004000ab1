/*
 * Shows a paged, auto-loading news feed list for one feed type, picked by the "typeNewFeed"
 * argument and stored in the view model's typeIdNewFeed. The view model's feed adapter is wrapped
 * in an AutoLoadMoreAdapter, so scrolling near the end raises the view model's mSkip offset and
 * calls the feed service again. LiveData observers drive the loading footer and the empty-state
 * panel. Call order matters: onCreateView inflates the binding, then onActivityCreated obtains the
 * view model, sets the feed type, builds the list and observers, registers on EventBus and finally
 * calls initMethod. EventBus events can reset mSkip to 0 and rebuild the skeleton view, or scroll
 * the list to the top.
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

import me.solidev.loadmore.AutoLoadMoreAdapter
import me.solidev.loadmore.AutoLoadMoreConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.WrapContentLinearLayoutManager
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentHomeNewsFeedAllBinding
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.HomeDashBoardNewsFeedViewModel

/**
 * Several instances can be alive at once, one per feed type. Each one receives every posted
 * refresh event and acts only on those for its own typeIdNewFeed.
 */
@SuppressLint("NewApi")
class TabDashBoardNewsFeedFragment : Fragment() {

    /**
     * Assigned in onActivityCreated. Reading it earlier throws, because the property is lateinit.
     */
    lateinit var viewModel: HomeDashBoardNewsFeedViewModel
    /**
     * Assigned in onCreateView, which runs before onActivityCreated, so later setup can use it.
     */
    lateinit var bindingView: FragmentHomeNewsFeedAllBinding
    /**
     * Null until initRecyclerView runs, so the observers reach it through safe calls.
     */
    private var mAutoLoadMoreAdapter: AutoLoadMoreAdapter? = null

    private fun initEventBus() {
        // Registration happens in onActivityCreated but removal only happens in onDestroy. The
        // guard stops a second register call when the view is rebuilt, since EventBus throws if
        // the same subscriber registers twice.
        if (EventBus.getDefault().isRegistered(this).not()) EventBus.getDefault().register(this)
    }

    @SuppressLint("WrongConstant", "ResourceType")
    private fun initRecyclerView() {
        bindingView.rcvHomeDashBoardNewFeedsAll.apply {
            // Sets the footer layout through a static config call before the wrapping adapter
            // below is built.
            AutoLoadMoreConfig.setGlobalLoadingView(R.layout.item_auto_loadmore)
            layoutManager = WrapContentLinearLayoutManager(requireContext())
            // The wrapper, not viewModel.homeNewFeedAdapter, is what the RecyclerView holds, so
            // list refreshes go through it.
            mAutoLoadMoreAdapter =
                AutoLoadMoreAdapter(
                    requireContext(),
                    viewModel.homeNewFeedAdapter
                )
            mAutoLoadMoreAdapter?.setOnLoadListener(object : AutoLoadMoreAdapter.OnLoadListener {
                override fun onLoadMore() {
                    // Next page: advance the offset by one page of 5 items
                    viewModel.apply {
                        // Over two load-more callbacks, mSkip goes 0, 5, 10. sendRefresh and event
                        // 100025 set it back to 0.
                        mSkip += 5
                        callServiceNewFeedsAll()
                    }
                }

                override fun onRetry() {
                    print("")
                }

            })

            adapter = mAutoLoadMoreAdapter
        }

    }

    /**
     * Observers are tied to viewLifecycleOwner, so they detach when the fragment's view is
     * destroyed.
     */
    private fun initViewModelObserver() {
        viewModel.onLoadFinish.observe(viewLifecycleOwner, Observer {
            mAutoLoadMoreAdapter?.showLoadMore()
        })
        viewModel.onLoadEmpty.observe(viewLifecycleOwner, Observer {
            // Calls disable on the load-more wrapper once the view model reports no more data.
            // onLoadFinish calls showLoadMore.
            mAutoLoadMoreAdapter?.disable()
        })
        viewModel.onLoadMoreNotifyDataChanged.observe(viewLifecycleOwner, Observer {
            mAutoLoadMoreAdapter?.notifyDataSetChanged()
        })

        viewModel.onEmptyState.observe(viewLifecycleOwner, Observer {
            mAutoLoadMoreAdapter?.disable()
            // INVISIBLE keeps the panel's layout space, unlike GONE.
            bindingView.linEmpty.visibility = if (it) View.VISIBLE else View.INVISIBLE
            // Fills the texts and icon for the current type on every emission, whether the panel
            // is being shown or hidden.
            setEmptyState()
        })
    }

    /**
     * Must run after viewModel is assigned. It sets typeIdNewFeed before the observers are
     * attached, so setEmptyState reads the right type.
     */
    private fun initial(savedInstanceState: Bundle?) {
        arguments?.let {
            // If the key is missing, Bundle.getInt returns 0. If there are no arguments at all,
            // the view model's own default is kept.
            viewModel.typeIdNewFeed = it.getInt("typeNewFeed")
        }

        initRecyclerView()
        initViewModelObserver()

    }

    /**
     * For example, event 100409 maps to TypeAM. A fragment showing TypeDeal ignores it, and only
     * the TypeAM fragment restarts from offset 0.
     */
    private fun sendRefresh(typeTD: Int) {
        if (viewModel.typeIdNewFeed == typeTD) {
            viewModel.mSkip = 0
            viewModel.initSkeletonView()
        }
    }

    /**
     * There is no else branch, so an unmatched type keeps whatever texts and image were set
     * before. TypeExpense and TypeSO clear the sub text, and TypeContract clears both texts.
     */
    private fun setEmptyState() {
        when (viewModel.typeIdNewFeed) {
            AppEnumerator.TypeNewFeeds.TypeAll.typeId -> {
                setImageAndTextEmptyState(
                    getString(R.string.txt_empty_news_feed_all),
                    getString(R.string.txt_empty_news_feed_all_sub),
                    R.drawable.ic_empty_state_empty
                )
            }
            AppEnumerator.TypeNewFeeds.TypeAM.typeId -> {
                setImageAndTextEmptyState(
                    getString(R.string.txt_empty_news_feed_am),
                    getString(R.string.txt_empty_news_feed_am_sub),
                    R.drawable.ic_checkin_200
                )
            }
            AppEnumerator.TypeNewFeeds.TypeExpense.typeId -> {
                setImageAndTextEmptyState(
                    getString(R.string.txt_empty_news_feed_expense),
                    "",
                    R.drawable.ic_expense_200
                )
            }
            AppEnumerator.TypeNewFeeds.TypeCase.typeId -> {
                setImageAndTextEmptyState(
                    getString(R.string.txt_empty_news_feed_case),
                    getString(R.string.txt_empty_news_feed_case_sub),
                    R.drawable.ic_case_200
                )
            }
            AppEnumerator.TypeNewFeeds.TypeDeal.typeId -> {
                setImageAndTextEmptyState(
                    getString(R.string.txt_empty_news_feed_deal),
                    getString(R.string.txt_empty_news_feed_deal_sub),
                    R.drawable.ic_deal_200
                )
            }
            AppEnumerator.TypeNewFeeds.TypeSO.typeId -> {
                setImageAndTextEmptyState(
                    getString(R.string.txt_empty_news_feed_so),
                    "",
                    R.drawable.ic_checkin_200
                )
            }
            AppEnumerator.TypeNewFeeds.TypeQuotation.typeId -> {
                setImageAndTextEmptyState(
                    getString(R.string.txt_empty_news_feed_quotation),
                    getString(R.string.txt_empty_news_feed_quotation_sub),
                    R.drawable.ic_quotaion_200
                )
            }
            AppEnumerator.TypeNewFeeds.TypeConversation.typeId -> {
                setImageAndTextEmptyState(
                    getString(R.string.txt_empty_news_feed_conversation),
                    getString(R.string.txt_empty_news_feed_conversation_sub),
                    R.drawable.ic_checkin_200
                )

            }
            AppEnumerator.TypeNewFeeds.TypeContract.typeId -> {
                setImageAndTextEmptyState(
                    "",
                    "",
                    R.drawable.ic_checkin_200
                )

            }
        }

    }

    /**
     * drawable is a drawable resource id passed to setImageResource.
     */
    private fun setImageAndTextEmptyState(string: String, stringSub: String, drawable: Int) {
        bindingView.apply {
            imgEmpty.setImageResource(drawable)
            tvEmpty.text = string
            tvEmptySub.text = stringSub
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it can touch views directly. Unlike
     * onRefreshView, event 100025 reloads the list whatever its feed type, and 100031 scrolls it
     * to the top. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initHomeEventBus(model: HomeEventBusModel) {
        when (model.event) {
            100025 -> {
                viewModel.mSkip = 0
                viewModel.initSkeletonView()
            }
            100031 -> {
                bindingView.rcvHomeDashBoardNewFeedsAll.smoothScrollToPosition(0)
            }
            else -> {
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The result of obtainViewModel is cast to HomeDashBoardNewsFeedViewModel. The cast throws
        // if a different type comes back.
        viewModel =
            this@TabDashBoardNewsFeedFragment.obtainViewModel(
                HomeDashBoardNewsFeedViewModel::class.java
            ) as HomeDashBoardNewsFeedViewModel
        // Gives layout binding expressions access to the view model.
        bindingView.viewModel = viewModel
        initial(savedInstanceState)
        // Registration happens after viewModel is assigned, so the event handlers never see an
        // uninitialised property.
        initEventBus()
        // Called last, after the feed type, list adapter and observers are already in place.
        viewModel.initMethod(requireActivity())
    }

    companion object {
        /**
         * With no arguments, initial skips setting typeIdNewFeed.
         */
        fun newInstance(

        ) =
            TabDashBoardNewsFeedFragment()

        fun newInstance(typeNewFeed: Int
                        ) =
        TabDashBoardNewsFeedFragment().apply {
            // The key must match the one read in initial.
            arguments = Bundle().apply {
                putInt("typeNewFeed", typeNewFeed)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        bindingView =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_home_news_feed_all,
                container,
                false
            )

        // Lets LiveData bound in the layout update the views.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the guarded register in initEventBus.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Maps each refresh code to a feed type, then hands it to sendRefresh, which filters by this
     * fragment's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshView(model: RefreshViewModelEventBus) {
        // Each refresh event code targets one news feed type
        when (model.event) {
            100408 -> {
                sendRefresh(AppEnumerator.TypeNewFeeds.TypeAll.typeId)
            }
            100409 -> {
                sendRefresh(AppEnumerator.TypeNewFeeds.TypeAM.typeId)
            }
            100403 -> {
                sendRefresh(AppEnumerator.TypeNewFeeds.TypeCase.typeId)
            }
            100402 -> {
                sendRefresh(AppEnumerator.TypeNewFeeds.TypeConversation.typeId)
            }
            100135 -> {
                sendRefresh(AppEnumerator.TypeNewFeeds.TypeContract.typeId)
            }
            100406 -> {
                sendRefresh(AppEnumerator.TypeNewFeeds.TypeDeal.typeId)
            }
            100404 -> {
                sendRefresh(AppEnumerator.TypeNewFeeds.TypeExpense.typeId)
            }
            100410 -> {
                sendRefresh(AppEnumerator.TypeNewFeeds.TypeQuotation.typeId)
            }
            100405 -> {
                sendRefresh(AppEnumerator.TypeNewFeeds.TypeSO.typeId)
            }
            else -> {
            }
        }
    }

}
