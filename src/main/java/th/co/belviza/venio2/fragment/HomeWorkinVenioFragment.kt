/*
 * Builds a home tab that pairs the dashboard cards of a HomeWorkInViewModel with a swipeable
 * news-feed pager. Setup follows the same order as the other home fragments: binding, view model,
 * initMethod, then bindHome. After that the back arrow is wired and the pager is filled. Events
 * arrive only between onStart and onStop and go through the shared openQuickMenu and openWorkInOut
 * helpers.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentHomeWorkinVenioBinding
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.QuickMenuEventBusModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.HomeWorkInViewModel

/**
 * Home tab of the multi-tab home: the dashboard cards with the news feed pager below them.
 */
class HomeWorkinVenioFragment : Fragment() {
    lateinit var bindingView: FragmentHomeWorkinVenioBinding
    lateinit var viewModel: HomeWorkInViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingView = FragmentHomeWorkinVenioBinding.inflate(inflater, container, false)
        viewModel = obtainViewModel(HomeWorkInViewModel::class.java)
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
        viewModel.initMethod(requireActivity(), requireContext(), this)
        bindHome(bindingView.rcvCardContainer, bindingView.srlContainer, viewModel.rcvCardAdapter, bindingView.imgProfile, bindingView.btnImgSettings) {
            viewModel.initSkeletonView()
        }
        bindingView.imgToolbarBack.setOnClickListener {
            // Posts event 100031 on the default bus; this fragment also receives it in
            // onHomeEvent, where openWorkInOut ignores it because it acts only on 100020 and
            // 100021.
            EventBus.getDefault().post(HomeEventBusModel().apply { event = 100031 })
        }
        // Only one page is added, the all-items feed, with its type id passed in the page
        // arguments under the key typeNewFeed.
        val pages = FragmentPagerItems.with(requireContext()).apply {
            add(getString(R.string.common_all), TabDashBoardNewsFeedFragment::class.java,
                Bundler().putInt("typeNewFeed", AppEnumerator.TypeNewFeeds.TypeAll.typeId).get())
        }.create()
        // The pages are child fragments, so childFragmentManager ties them to this fragment's
        // lifecycle.
        bindingView.vpNewFeed.adapter = FragmentPagerItemAdapter(childFragmentManager, pages)
        // setViewPager comes after the adapter is set, so the tab strip can build its tabs from
        // the adapter's page titles.
        bindingView.stlNewFeed.setViewPager(bindingView.vpNewFeed)
        return bindingView.root
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuickMenu(model: QuickMenuEventBusModel) = openQuickMenu(model)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeEvent(model: HomeEventBusModel) = openWorkInOut(model)
}
