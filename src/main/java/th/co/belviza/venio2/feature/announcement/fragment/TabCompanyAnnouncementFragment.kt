/*
 * Shows announcements for the "company" filter in a vertical RecyclerView and opens a detail
 * bottom sheet for a tapped row. The progress overlay is shown in initView, and onActivityCreated
 * requests the list from AnnouncementViewModel. The observer registered in observeViewModel hides
 * the overlay and fills the list when listAnnouncement emits. A new adapter is stored in the field
 * each time a non-empty list arrives.
 */
package th.co.belviza.venio2.feature.announcement.fragment

import android.content.ContentValues.TAG
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.fragment_tab_company_announcement.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.domain.entity.announcement.Announcement
import th.co.belviza.venio2.feature.announcement.AnnouncementDetailBottomSheetDialogFragment
import th.co.belviza.venio2.feature.announcement.AnnouncementViewModel
import th.co.belviza.venio2.feature.announcement.ListShowAllAnnouncementAdapter
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

class TabCompanyAnnouncementFragment : BaseFragment() {

    /**
     * Resolved lazily on first use and reused afterwards, with no locking because of NONE.
     */
    private val announcementViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AnnouncementViewModel>()
    }

    /**
     * Only setListRecyclerView assigns this, replacing it on every non-empty emission.
     */
    private lateinit var listShowAllAnnouncementAdapter: ListShowAllAnnouncementAdapter

    override fun layoutId(): Int {
        return R.layout.fragment_tab_company_announcement
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Cleared by the observer on any emission, even when the list is null or empty.
        constraintLayoutProgressBar.visibility = View.VISIBLE
    }

    override fun observeViewModel() {
        // Observing with viewLifecycleOwner drops the observer with the view, and a recreated view
        // gets the current value of listAnnouncement at once.
        announcementViewModel.listAnnouncement.observe(viewLifecycleOwner, Observer {
            constraintLayoutProgressBar.visibility = View.GONE

            // On a null or empty list nothing is rebuilt, so any earlier list stays on screen.
            if (!it.isNullOrEmpty()) {
                setListRecyclerView(it)
            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fetch runs on first creation, and after a restore when listAnnouncement holds no
        // value yet.
        if (savedInstanceState == null || announcementViewModel.listAnnouncement.value == null) {
            getListAnnouncement()
        }
    }

    private fun getListAnnouncement() {
        // The data comes back through listAnnouncement, which the observer above handles.
        announcementViewModel.getListShowAllAnnouncement(false, true, "company", 0, 100)
    }

    private fun setListRecyclerView(listAnnouncement: List<Announcement>) {
        // The adapter and layout manager are recreated on each call, not reused.
        listShowAllAnnouncementAdapter = ListShowAllAnnouncementAdapter()
        listShowAllAnnouncementAdapter.listAnnouncement = listAnnouncement

        recyclerViewListCompanyAnnouncement.layoutManager =
                LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                )
        recyclerViewListCompanyAnnouncement.adapter = listShowAllAnnouncementAdapter

        listShowAllAnnouncementAdapter.onClickedListAnnouncement = object : OnRecyclerClickCallback<Announcement> {
            override fun onRecyclerClickCallback(result: Announcement) {
                // create a instance of fragment
                val fragment = AnnouncementDetailBottomSheetDialogFragment.newInstance(result)

                // show fragment
                val fragmentManager = requireActivity().supportFragmentManager
                // Taken from the activity's fragment manager, so the dialog is attached to the
                // activity, not to this tab.
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragment.show(fragmentTransaction, TAG)
            }

        }
    }


    companion object {
        /**
         * Only an empty arguments bundle is attached.
         */
        fun newInstance(): TabCompanyAnnouncementFragment {
            val fragment = TabCompanyAnnouncementFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
