/*
 * Reuses the quotation tab for one team member by setting the member's id and details from the
 * arguments before the parent's service call runs.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.model.UserInfoModel

class TabTeamQuotationMyActivityFragment : TabQuotationMyActivityFragment() {
    override fun callService() {
        arguments?.also {
            setCurrentUserId(it.getString("memberUserId"))
            setCurrentUserInfo(it.getParcelable<UserInfoModel>("memberDetail")!!)
        }

        super.callService()
    }
}
