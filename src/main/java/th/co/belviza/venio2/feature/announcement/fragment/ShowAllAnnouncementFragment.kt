/*
 * Shows an announcement screen: a header card for the newest "what is new" announcement above a
 * three-tab pager of announcement lists. initView shows a progress overlay and builds the tabs,
 * onActivityCreated asks the view model to load the header data, and observeViewModel hides the
 * overlay and fills or hides the card whenever the LiveData emits. Acknowledging goes from the
 * card's button through a bottom-sheet choice dialog to a Retrofit call, whose success triggers
 * the same load again so the observer redraws the card.
 */
package th.co.belviza.venio2.feature.announcement.fragment

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

import kotlinx.android.synthetic.main.fragment_show_all_announcement.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.domain.entity.announcement.Announcement
import th.co.belviza.venio2.feature.announcement.AnnouncementDetailBottomSheetDialogFragment
import th.co.belviza.venio2.feature.announcement.AnnouncementViewModel
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.util.setCircleImageFullUrl
import th.co.belviza.venio2.util.setCircleImageNoUrl

class ShowAllAnnouncementFragment : BaseFragment() {

    /**
     * Koin-provided view model; getAnnouncementWhatIsNew starts a load and
     * listAnnouncementWhatIsNew delivers its result to observeViewModel.
     */
    private val announcementViewModel: AnnouncementViewModel by viewModel()

    companion object {
        // The arguments bundle stays empty; the fragment needs no input.
        fun newInstance(): ShowAllAnnouncementFragment {
            val args = Bundle()
            val fragment = ShowAllAnnouncementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_show_all_announcement
    }

    override fun observeViewModel() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed. Every emission
        // hides the overlay, even a null or empty list, which hides the whole card; otherwise the
        // first item is drawn.
        announcementViewModel.listAnnouncementWhatIsNew.observe(viewLifecycleOwner, Observer {
            constraintLayoutProgressBar.visibility = View.GONE
            if(it.isNullOrEmpty()){
                constraintLayoutWhatIsNew.visibility = View.GONE
            }else{
                constraintLayoutWhatIsNew.visibility = View.VISIBLE
                setDetailAnnouncementWhatIsNew(it)
            }
        })
    }

    /**
     * Assigning systemUiVisibility replaces any flags set before, leaving only the light status
     * bar flag so icons draw dark on the white bar.
     */
    private fun setPhoneStatusBarColor() {
        requireActivity().window?.apply {
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.angel_white)
        }
        requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fetches only on first creation; after recreation the observer gets the value the
        // LiveData already holds, which also hides the overlay shown in initView.
        if (savedInstanceState == null) {
            getWhatIsNewAnnouncement()
        }
    }

    private fun getWhatIsNewAnnouncement() {
        announcementViewModel.getAnnouncementWhatIsNew()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The overlay stays up until the observer's first emission.
        constraintLayoutProgressBar.visibility = View.VISIBLE
        setPhoneStatusBarColor()
        setActionClickBackPage()
        setMultiTabAnnouncement()
    }

    private fun setActionClickBackPage(){
        imageViewBack.setOnClickListener {
            requireActivity().finish()
        }
    }

    private fun setMultiTabAnnouncement() {
        val pages = FragmentPagerItems.with(requireContext())
            .add(getString(R.string.common_all), TabAllAnnouncementFragment::class.java)
            .add(getString(R.string.common_venio_team), TabTeamAnnouncementFragment::class.java)
            .add(getString(R.string.common_company), TabCompanyAnnouncementFragment::class.java)
            .create()

        val adapterPages = FragmentPagerItemAdapter(childFragmentManager, pages)
        viewPagerTabAnnouncement.adapter = adapterPages
        // Limit equals the page count (3), so every tab fragment stays alive and is not rebuilt
        // while swiping.
        viewPagerTabAnnouncement.offscreenPageLimit = adapterPages.count
        smartTabLayoutAnnouncement.setViewPager(viewPagerTabAnnouncement)
    }

    /**
     * Only announcement[0] is shown, so the list must be non-empty, which the observer checks
     * first. isAllCompany true uses a fixed drawable and team label; false or null uses the
     * creator's picture, set only when announcementPictureUrl is non-empty, and name, or "-".
     */
    private fun setDetailAnnouncementWhatIsNew(announcement: List<Announcement>){
        if (announcement[0].isAllCompany != null){
            if(announcement[0].isAllCompany!!){
                setCircleImageNoUrl(requireContext(), R.drawable.ic_display_venio, imageViewProfile)
                textViewCustomerName?.text = getString(R.string.common_venio_team)
            }else{
                if(announcement[0].createByUser?.announcementPictureUrl.isNullOrEmpty().not()){
                    val picUrl = announcement[0].createByUser?.announcementPictureUrl ?: announcement[0].createByUser?.pictureUrl ?: ""
                    setCircleImageFullUrl(requireContext(), picUrl, imageViewProfile)
                }
                textViewCustomerName?.text = announcement[0].createByUser?.fullname ?: "-"
            }
        }else{
            if(announcement[0].createByUser?.announcementPictureUrl.isNullOrEmpty().not()){
                val picUrl = announcement[0].createByUser?.announcementPictureUrl ?: announcement[0].createByUser?.pictureUrl ?: ""
                setCircleImageFullUrl(requireContext(), picUrl, imageViewProfile)
            }
            textViewCustomerName?.text = announcement[0].createByUser?.fullname ?: "-"
        }

        textViewSubject?.text = announcement[0].subject ?: "-"
        textViewDescriptionAnnouncement?.text = announcement[0].desc ?: "-"

        // Pinned items show the pin icon; the acknowledge button's final visibility comes from the
        // isAcknowledged check below, which runs after this one.
        if(announcement[0].isPinned == true){
            imageViewIconPinAnnouncement?.visibility = View.VISIBLE
            linearLayoutAcknowledge.visibility = View.GONE
        }else{
            imageViewIconPinAnnouncement?.visibility = View.INVISIBLE
            linearLayoutAcknowledge.visibility = View.VISIBLE
        }

        // Example: pinned and not acknowledged gives a visible pin and a visible acknowledge
        // button; acknowledged hides the button either way.
        if(announcement[0].isAcknowledged == true){
            linearLayoutAcknowledge.visibility = View.GONE
        }else{
            linearLayoutAcknowledge.visibility = View.VISIBLE
        }

        //view attachments.
        customNewsFeedPicture.setDataAnnouncement(
            announcement[0].attachment ?: arrayListOf(),
            false,
            announcement[0].isAllCompany ?: false)
        // view cover.
        customNewsFeedPicture.setDataCoverAnnouncement(
            announcement[0].coverAttachments ?: arrayListOf(),
            false,
            announcement[0].isAllCompany ?: false)

        // Listeners are set again on each emission and capture the latest list, so taps act on the
        // current first item.
        constraintLayoutCardWhatIsNewAnnouncement.setOnClickListener {
            val announcementDetailBottomSheetDialogFragment = AnnouncementDetailBottomSheetDialogFragment.newInstance(announcement[0])
            announcementDetailBottomSheetDialogFragment.show(requireActivity().supportFragmentManager.beginTransaction(), "ContentValues")
        }

        linearLayoutAcknowledge.setOnClickListener {
            // A null id is sent as an empty string.
            dialogHelpCenter(announcement[0].id ?: "")
        }
    }

    /**
     * Builds a one-entry map from the key "Acknowledge" to the localized label and shows it as a
     * bottom-sheet list. A selection is compared with that label to start the acknowledge call;
     * dismissing does nothing.
     */
    private fun dialogHelpCenter(announcementId: String) {
        val bundle = HashMap<String, String>()
        val acknowledge =  th.co.belviza.venio2.util.getString(R.string.txt_acknowledge)
        bundle["Acknowledge"] = acknowledge

        val dialogListFragment = DialogListBottomSheetDialogFragment.newInstance(bundle)
        dialogListFragment.onDialogDismissListener = object : OnPassingDataBack<Void> {
            override fun onDismiss() {
                print("")
            }
        }
        dialogListFragment.onDialogSelectedListener = object : OnPassingDataBack<Any> {
            override fun onCallback(key: String, value: String) {
                if (value == bundle["Acknowledge"]) {
                    onAcknowledge(announcementId)
                }
            }
        }
        if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue) {
            dialogListFragment.show(
                this.requireFragmentManager(),
                DialogListBottomSheetDialogFragment::class.java.name
            )
        } else {
            dialogListFragment.show(
                this.requireFragmentManager(),
                DialogListBottomSheetDialogFragment::class.java.name
            )
        }
    }

    /**
     * The request runs asynchronously and Retrofit delivers callbacks on the main thread; views
     * use safe calls because the view may be gone by then. A successful response shows the overlay
     * and reloads, so the observer redraws the card; an unsuccessful response changes nothing; a
     * network failure hides the card.
     */
    private fun onAcknowledge(announcementId: String) {
        val apiService = APIClient.getClientVenioNewApi(true).create(
            APIInterface::class.java
        )
        val call = apiService.onAcknowledge(announcementId)
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    constraintLayoutProgressBar?.visibility = View.VISIBLE
                    getWhatIsNewAnnouncement()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                constraintLayoutWhatIsNew?.visibility = View.GONE
                call.cancel()
            }
        })

    }
}
