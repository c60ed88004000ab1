/*
 * Reuses the purchase request tab for one team member. It hides the create button and, before the
 * parent's initial runs, replaces the current user id and info with the member passed in the
 * arguments.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.View
import th.co.belviza.venio2.model.UserInfoModel

class TabTeamPurchaseRequestMyActivityFragment : TabPurchaseRequestMyActivityFragment() {
    override fun initial(savedInstanceState: Bundle?) {
        fabCreatePurchaseRequest?.visibility = View.GONE

        arguments?.also {
            currentUserId = it.getString("memberUserId")
            currentUserInfo = it.getParcelable<UserInfoModel>("memberDetail")!!
        }

        super.initial(savedInstanceState)
    }
}
