/*
 * Shows one announcement in a bottom sheet and lets the user acknowledge it. newInstance stores
 * the announcement under the "announcement" key. onActivityCreated then calls initial, which reads
 * it back and fills the views. Tapping the acknowledge row opens a list sheet with a single
 * option. Choosing that option posts the announcement id through the API, and a successful
 * response finishes the hosting activity.
 */
package th.co.belviza.venio2.feature.announcement

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.android.synthetic.main.bottom_sheet_announcement_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.domain.entity.announcement.Announcement
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.AttachmentAnnouncementModel
import th.co.belviza.venio2.util.setCircleImageFullUrl
import th.co.belviza.venio2.util.setCircleImageNoUrl

class AnnouncementDetailBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Always build through this factory. Otherwise requireArguments in setDetailAnnouncement
         * finds no arguments and throws.
         */
        fun newInstance(announcement: Announcement): AnnouncementDetailBottomSheetDialogFragment {
            val bundle = Bundle()
            bundle.putParcelable("announcement", announcement)
            val fragment = AnnouncementDetailBottomSheetDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_announcement_detail, container, false)
    }

    /**
     * Views are filled here, after onCreateView has inflated the layout, so the synthetic view
     * references resolve.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or the bottom sheet theme
        // is not applied.
        setStyle(STYLE_NORMAL, R.style.saveInputBottomSheetStyle)

    }


    /**
     * c is the announcement id. The map holds one entry, and its value is the localized
     * acknowledge label shown in the list.
     */
    private fun dialogHelpCenter(c:String){
        val b = HashMap<String, String>()
        b["Acknowledge"] = th.co.belviza.venio2.util.getString(R.string.txt_acknowledge)


        val fragment = DialogListBottomSheetDialogFragment.newInstance(b)
        fragment.onDialogDismissListener = object : OnPassingDataBack<Void> {
            override fun onDismiss() {
                print("")
            }
        }
        fragment.onDialogSelectedListener = object : OnPassingDataBack<Any> {
            override fun onCallback(key: String, value: String) {
                // The callback returns the displayed text, so it is compared with the localized
                // label rather than with the key.
                if(value == b["Acknowledge"]){
                    onAcknowledge(c)
                }
            }
        }
        val company = AppEnumerator.ThisApp.VENIO.rawValue
        when (company) {
            "empeo" -> {
            }
            else -> {
            }
        }
            fragment.show(requireFragmentManager(), DialogListBottomSheetDialogFragment::class.java.name)
    }

    private fun initial() {
        setDetailAnnouncement()
    }

    /**
     * Sends the acknowledgement asynchronously. On failure the call is only cancelled and the
     * sheet stays as it is. On success the whole host activity is finished.
     */
    private fun onAcknowledge(announcementId: String) {
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).onAcknowledge(
                announcementId
        ).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                call.cancel()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {

                    // If the fragment has been detached before the response arrives, activity is
                    // null and nothing is finished.
                    activity?.finish()
                }
            }
        })
    }

    private fun setDetailAnnouncement(){
        val announcement = requireArguments().getParcelable<Announcement>("announcement")
        // With no parcelled announcement, the views keep their inflated defaults.
        if (announcement != null) {
            /////////// set name ///////////
            if(announcement.isAllCompany== true) {
                setCircleImageNoUrl(requireContext(), R.drawable.ic_display_venio, imageViewProfile)
                textViewCustomerName?.text = getString(R.string.common_venio_team)
            }else{
                // The image is set only when announcementPictureUrl is non-empty. An author
                // without it keeps whatever image the layout provides.
                if(announcement.createByUser?.announcementPictureUrl != null&& announcement.createByUser?.announcementPictureUrl?.isNotEmpty() ==true) {
                    setCircleImageFullUrl(requireContext(), announcement.createByUser?.announcementPictureUrl ?: announcement.createByUser?.pictureUrl?: "", imageViewProfile)
                }
                textViewCustomerName?.text = announcement.createByUser?.fullname ?: "-"
            }
            /////////// set subject ///////////
            textViewSubject.text = announcement.subject ?: "-"


            /////////// set desc ///////////
            textViewDescriptionAnnouncement.loadFromText(announcement.desc)

            /////////// set attachment ///////////
            customNewsFeedPicture.setDataAnnouncement(announcement.attachment ?: arrayListOf<AttachmentAnnouncementModel>(), false, announcement.isAllCompany ?: false)

            /////////// set cover attachment ///////////
            customNewsFeedPicture.setDataCoverAnnouncement(announcement.coverAttachments ?: arrayListOf<AttachmentAnnouncementModel>(), false, announcement.isAllCompany ?: false)


            // The pin icon uses INVISIBLE rather than GONE when unpinned, so it keeps its space in
            // the layout.
            if (announcement.isPinned == true) {
                imageViewIconPinAnnouncement.visibility = View.VISIBLE
                linearLayoutAcknowledge.visibility = View.GONE
            } else {
                imageViewIconPinAnnouncement.visibility = View.INVISIBLE
                linearLayoutAcknowledge.visibility = View.VISIBLE
            }
            // This check runs after the pinned check and sets the row's visibility again, so the
            // acknowledged flag alone decides. For example, an announcement that is pinned but not
            // acknowledged still shows the row.
            if (announcement.isAcknowledged == true) {
                linearLayoutAcknowledge.visibility = View.GONE
            } else {
                linearLayoutAcknowledge.visibility = View.VISIBLE
            }


            // An announcement without an id sends an empty string as the id.
            linearLayoutAcknowledge.setOnClickListener {
                dialogHelpCenter(announcement?.id ?:"")
            }
        }

    }
}
