/*
 * Team-member variant of the inventory tab: it hides the create button and points the base
 * fragment at the member passed in the arguments.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.View

class TabTeamInventoryMyActivityFragment : TabInventoryMyActivityFragment() {

    override fun initial(savedInstanceState: Bundle?) {
        fabCreateInventory?.visibility = View.GONE

        arguments?.let {
            currentUserId = it.getString("memberUserId")
            currentUserInfo = it.getParcelable("memberDetail")!!
        }

        // Runs last so the base setup sees the member set above. If arguments exist, memberDetail
        // must be in them, or !! throws.
        super.initial(savedInstanceState)
    }

}
