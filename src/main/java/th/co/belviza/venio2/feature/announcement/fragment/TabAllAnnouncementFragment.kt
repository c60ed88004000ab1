/*
 * Loads the announcements for the "all" filter through AnnouncementViewModel and shows them in a
 * vertical RecyclerView. Tapping a row opens a detail bottom sheet. initView shows the progress
 * overlay, and onActivityCreated sends the request. The observer in observeViewModel then hides
 * the overlay and builds the list once listAnnouncement emits. The view model's listAnnouncement
 * and the adapter field are the only state these steps share.
 */
package th.co.belviza.venio2.feature.announcement.fragment

import android.content.ContentValues.TAG
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.fragment_tab_all_announcement.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.domain.entity.announcement.Announcement
import th.co.belviza.venio2.feature.announcement.AnnouncementDetailBottomSheetDialogFragment
import th.co.belviza.venio2.feature.announcement.AnnouncementViewModel
import th.co.belviza.venio2.feature.announcement.ListShowAllAnnouncementAdapter
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

class TabAllAnnouncementFragment : BaseFragment() {

    /**
     * The lookup runs on first access and is cached after that; NONE skips the lock around that
     * first creation.
     */
    private val announcementViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AnnouncementViewModel>()
    }

    /**
     * Assigned only in setListRecyclerView, so it holds the adapter for the latest non-empty list.
     */
    private lateinit var listShowAllAnnouncementAdapter: ListShowAllAnnouncementAdapter

    override fun layoutId(): Int {
        return R.layout.fragment_tab_all_announcement
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The overlay stays up until listAnnouncement emits, whether the emitted list is full,
        // empty or null.
        constraintLayoutProgressBar.visibility = View.VISIBLE
    }

    override fun observeViewModel() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed, and a
        // new view receives the value listAnnouncement already holds.
        announcementViewModel.listAnnouncement.observe(viewLifecycleOwner, Observer {
            constraintLayoutProgressBar.visibility = View.GONE

            // A null or empty list only hides the overlay; the RecyclerView keeps whatever adapter
            // it had before.
            if (!it.isNullOrEmpty()) {
                setListRecyclerView(it)
            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first creation sends a request, as does a recreated fragment whose listAnnouncement
        // holds nothing yet. Otherwise it just re-observes whatever listAnnouncement still holds.
        if (savedInstanceState == null || announcementViewModel.listAnnouncement.value == null) {
            getListAnnouncement()
        }
    }

    private fun getListAnnouncement() {
        // The result is not returned here; it reaches the screen later through listAnnouncement.
        announcementViewModel.getListShowAllAnnouncement(false, true, "all", 0, 100)
    }

    private fun setListRecyclerView(listAnnouncement: List<Announcement>) {
        // Each call builds a fresh adapter and layout manager instead of updating the ones already
        // set.
        listShowAllAnnouncementAdapter = ListShowAllAnnouncementAdapter()
        listShowAllAnnouncementAdapter.listAnnouncement = listAnnouncement

        recyclerViewListAllAnnouncement.layoutManager =
                LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                )
        recyclerViewListAllAnnouncement.adapter = listShowAllAnnouncementAdapter

        listShowAllAnnouncementAdapter.onClickedListAnnouncement = object : OnRecyclerClickCallback<Announcement> {
            override fun onRecyclerClickCallback(result: Announcement) {
                // create a instance of fragment
                val fragment = AnnouncementDetailBottomSheetDialogFragment.newInstance(result)

                // show fragment
                val fragmentManager = requireActivity().supportFragmentManager
                // Uses the activity's fragment manager, so the bottom sheet belongs to the
                // activity rather than to this tab.
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragment.show(fragmentTransaction, TAG)
            }

        }
    }


    companion object {
        /**
         * The arguments bundle is left empty; nothing reaches the fragment through it.
         */
        fun newInstance(): TabAllAnnouncementFragment {
            val fragment = TabAllAnnouncementFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
