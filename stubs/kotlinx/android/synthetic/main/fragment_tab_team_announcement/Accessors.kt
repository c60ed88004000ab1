// Stands in for the removed Kotlin Android Extensions accessors of layout fragment_tab_team_announcement.
package kotlinx.android.synthetic.main.fragment_tab_team_announcement

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

val Fragment.recyclerViewListTeamAnnouncement: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerViewListTeamAnnouncement)!!
val Fragment.constraintLayoutProgressBar: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressBar)!!
