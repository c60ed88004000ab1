/*
 * Requests announcements for the "venio" filter and lists them vertically, opening a detail bottom
 * sheet when a row is tapped. initView shows the progress overlay, and onActivityCreated triggers
 * the request on AnnouncementViewModel. The observer from observeViewModel then hides the overlay
 * and builds the RecyclerView from each non-empty value of listAnnouncement. That value and the
 * adapter field are the state carried between these steps.
 */
package th.co.belviza.venio2.feature.announcement.fragment

import android.content.ContentValues.TAG
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.fragment_tab_team_announcement.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.domain.entity.announcement.Announcement
import th.co.belviza.venio2.feature.announcement.AnnouncementDetailBottomSheetDialogFragment
import th.co.belviza.venio2.feature.announcement.AnnouncementViewModel
import th.co.belviza.venio2.feature.announcement.ListShowAllAnnouncementAdapter
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

class TabTeamAnnouncementFragment : BaseFragment() {

    /**
     * Looked up once on first access and cached; NONE means that first lookup is not synchronized.
     */
    private val announcementViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AnnouncementViewModel>()
    }

    /**
     * Set only by setListRecyclerView, so it refers to the adapter built for the most recent
     * non-empty list.
     */
    private lateinit var listShowAllAnnouncementAdapter: ListShowAllAnnouncementAdapter

    override fun layoutId(): Int {
        return R.layout.fragment_tab_team_announcement
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Stays visible until listAnnouncement emits anything, including a null or empty list.
        constraintLayoutProgressBar.visibility = View.VISIBLE
    }

    override fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer ends with the view, and a new view is
        // handed the value listAnnouncement already has.
        announcementViewModel.listAnnouncement.observe(viewLifecycleOwner, Observer {
            constraintLayoutProgressBar.visibility = View.GONE

            // A null or empty list leaves the RecyclerView as it was and only removes the overlay.
            if (!it.isNullOrEmpty()) {
                setListRecyclerView(it)
            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The request is sent on first creation, or on restore when listAnnouncement holds
        // nothing yet. Otherwise a restored fragment shows whatever listAnnouncement still holds.
        if (savedInstanceState == null || announcementViewModel.listAnnouncement.value == null) {
            getListAnnouncement()
        }
    }

    private fun getListAnnouncement() {
        // Nothing is returned; the list arrives later via listAnnouncement and its observer.
        announcementViewModel.getListShowAllAnnouncement(false, true, "venio", 0, 100)
    }

    private fun setListRecyclerView(listAnnouncement: List<Announcement>) {
        // A fresh adapter and layout manager are built on each call rather than the existing ones
        // being updated.
        listShowAllAnnouncementAdapter = ListShowAllAnnouncementAdapter()
        listShowAllAnnouncementAdapter.listAnnouncement = listAnnouncement

        recyclerViewListTeamAnnouncement.layoutManager =
                LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                )
        recyclerViewListTeamAnnouncement.adapter = listShowAllAnnouncementAdapter

        listShowAllAnnouncementAdapter.onClickedListAnnouncement = object : OnRecyclerClickCallback<Announcement> {
            override fun onRecyclerClickCallback(result: Announcement) {
                // create a instance of fragment
                val fragment = AnnouncementDetailBottomSheetDialogFragment.newInstance(result)

                // show fragment
                val fragmentManager = requireActivity().supportFragmentManager
                // The activity's fragment manager is used, so the bottom sheet is owned by the
                // activity instead of this tab.
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragment.show(fragmentTransaction, TAG)
            }

        }
    }


    companion object {
        /**
         * The bundle set as arguments carries no values.
         */
        fun newInstance(): TabTeamAnnouncementFragment {
            val fragment = TabTeamAnnouncementFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
