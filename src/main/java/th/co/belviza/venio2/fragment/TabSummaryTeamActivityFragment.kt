/*
 * Reuses the summary list for another user by replacing userId with the memberUserId argument
 * before the inherited setup runs.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle

class TabSummaryTeamActivityFragment : TabSummaryMyActivityFragment() {

    override fun initial(savedInstanceState: Bundle?) {
        arguments?.let {
            userId = it.getString("memberUserId").toString()
        }
        super.initial(savedInstanceState)
    }
}
