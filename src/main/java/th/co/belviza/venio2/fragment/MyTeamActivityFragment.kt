/*
 * Shows another team member's profile and activity tabs on top of MyActivityFragment. On first
 * creation, initial reads memberUserId from the arguments, and getUserInfo fetches that member
 * through the API. A successful reply stores memberDetail, fills the header through
 * setStaffDetail, and gives the id and detail to selfMyActivityFragment as arguments before it is
 * swapped in. When the system recreates the fragment, onActivityCreated restores both values from
 * the state saved by onSaveInstanceState and refills the header without a network call.
 */
package th.co.belviza.venio2.fragment

import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.isBlankToDefault

class MyTeamActivityFragment() : MyActivityFragment() {

    private var memberUserId:String? = null
    private var memberDetail: UserInfoModel?=null



    /**
     * The tab container is always a TabSelfTeamActivityFragment, whose arguments getUserInfo fills
     * in later.
     */
    init {
        selfMyActivityFragment = TabSelfTeamActivityFragment()
    }

    override fun initial(savedInstanceState: Bundle?) {
        initFragmentFollowingState() //initial sub (tab) following
        toggleEvent() //initial toggle (self, team)
        disableFeatures()

        //check if savedInstanceState is null, it mean is the first attendance.
        savedInstanceState ?: run {
            arguments?.let{
                memberUserId = it.getString("memberUserId")
            }
            if (memberUserId != null && memberUserId!!.isNotEmpty()){
                getUserInfo(memberUserId!!)
            }
        }

        //hide switch company button
        imvSwitchCompany?.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        //check if savedInstanceState is not null, it mean is recreated by android system.
        savedInstanceState?.let{
            memberUserId = it.getString("memberUserId")
            memberDetail = it.getParcelable("memberDetail")

            //Load staff detail to view
            memberDetail?.let {
                setStaffDetail()
            }
        }
        super.onActivityCreated(savedInstanceState)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putSerializable("memberUserId", memberUserId)
            outState.putParcelable("memberDetail", memberDetail)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${MyTeamActivityFragment::class.java.name} error save instance state")
            }
        }
    }

    private fun disableFeatures() {
        //Disable setting button
        imvSetting?.visibility = View.INVISIBLE
    }

    /**
     *  Get staff information.
     */
    private fun getUserInfo(user:String) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiService.getUserInfo(user)
        call.enqueue(object : Callback<UserInfoModel?> {
            override fun onFailure(call: Call<UserInfoModel?>?, t: Throwable?) {
                call?.cancel()
            }
            override fun onResponse(call: Call<UserInfoModel?>?, response: Response<UserInfoModel?>?) {
                // The reply can arrive after the fragment was detached or its view destroyed, and
                // touching views then would fail, so the result is dropped.
                if (!isAdded || view == null) return
                if (response?.isSuccessful!!){
                    response?.body()?.let {
                        memberDetail = it
                        setStaffDetail()

                        //Prepare selfMyActivityFragment and replace
                        selfMyActivityFragment.arguments = Bundle().apply {
                            putString("memberUserId", user)
                            putParcelable("memberDetail", memberDetail)
                        }
                        replaceSpecificFragment(selfMyActivityFragment)
                    }
                }
            }
        })
    }

    override fun setStaffDetail() {
        // With no member loaded yet, an empty UserInfoModel is shown; missing fields go through
        // isBlankToDefault and the picture gets an empty URL.
        val profile = memberDetail ?: UserInfoModel()

        //set data to view
        DownloadImageUtil.instance.setProfilePicture(requireActivity(), imvProfilePicture!!, profile?.pictureUrl?:"")
        tvFullName?.text = profile?.fullname.isBlankToDefault()
        tvRole?.text = profile?.role.isBlankToDefault()
        tvEmail?.text = profile?.email.isBlankToDefault()
    }


}
