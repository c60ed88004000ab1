/*
 * Builds a two-page swipeable tab container with a Home page and a Deal page, and passes the Deal
 * page a news-feed type id through its arguments. onCreateView inflates the layout, then connects
 * a pager adapter to the view pager and to the strip of tab headers.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentHomeTabContainBinding
import th.co.belviza.venio2.viewmodel.HomeTabContainViewModel

class HomeTabContainFragment: Fragment() {

    lateinit var bindingView: FragmentHomeTabContainBinding
    lateinit var viewModel: HomeTabContainViewModel
    /**
     * Argument key under which the Deal page receives its feed type.
     */
    private val typeNewsFeed: String = "typeNewFeed"

    companion object {
        /**
         * Returns a fragment whose arguments are an empty bundle.
         */
        fun newInstance(): HomeTabContainFragment {
            val fragment = HomeTabContainFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initTabNewFeed() {
        val pages = FragmentPagerItems.with(requireContext()).apply {
            add("Home", HomeWorkinVenioFragment()::class.java)
            // The Deal page is built with the TypeAM type id, stored as an int under the
            // typeNewsFeed key.
            add("Deal", DealCentricFragment.newInstance()::class.java, Bundler().putInt(typeNewsFeed, AppEnumerator.TypeNewFeeds.TypeAM.typeId).get())
        }.create()
        val adapter = FragmentPagerItemAdapter(
            childFragmentManager, pages)

        bindingView.vpNewFeed.adapter = adapter
        // Setting the offscreen limit to the page count keeps every page alive while swiping, so
        // pages are not recreated.
        bindingView.vpNewFeed.offscreenPageLimit = adapter.count
        // The tab strip reads its titles from the pager's adapter, so it is attached only after
        // the adapter is set.
        bindingView.stlNewFeed.setViewPager(bindingView.vpNewFeed)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        bindingView = DataBindingUtil.inflate(inflater,
            R.layout.fragment_home_tab_contain, container, false)
        bindingView.lifecycleOwner = this
        // Must run after bindingView is assigned, because the tab setup reads the lateinit
        // binding.
        initTabNewFeed()
        return bindingView.root
    }

}
