// Stands in for the removed Kotlin Android Extensions accessors of layout fragment_show_all_announcement.
package kotlinx.android.synthetic.main.fragment_show_all_announcement

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.dashboard.CustomNewsFeedPicture

/**
 * Unlike Kotlin Android Extensions, which caches each view and gives null when the fragment has no
 * view or the layout lacks the id, these search on every access and throw in both cases.
 */
val Fragment.imageViewBack: ImageView get() = requireView().findViewById<ImageView>(R.id.imageViewBack)!!
val Fragment.constraintLayoutWhatIsNew: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutWhatIsNew)!!
val Fragment.constraintLayoutCardWhatIsNewAnnouncement: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutCardWhatIsNewAnnouncement)!!
val Fragment.imageViewProfile: ImageView get() = requireView().findViewById<ImageView>(R.id.imageViewProfile)!!
val Fragment.imageViewIconPinAnnouncement: ImageView get() = requireView().findViewById<ImageView>(R.id.imageViewIconPinAnnouncement)!!
val Fragment.textViewCustomerName: TextView get() = requireView().findViewById<TextView>(R.id.textViewCustomerName)!!
val Fragment.textViewSubject: TextView get() = requireView().findViewById<TextView>(R.id.textViewSubject)!!
val Fragment.textViewDescriptionAnnouncement: TextView get() = requireView().findViewById<TextView>(R.id.textViewDescriptionAnnouncement)!!
val Fragment.customNewsFeedPicture: CustomNewsFeedPicture get() = requireView().findViewById<CustomNewsFeedPicture>(R.id.customNewsFeedPicture)!!
val Fragment.linearLayoutAcknowledge: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.linearLayoutAcknowledge)!!
val Fragment.smartTabLayoutAnnouncement: SmartTabLayout get() = requireView().findViewById<SmartTabLayout>(R.id.smartTabLayoutAnnouncement)!!
val Fragment.viewPagerTabAnnouncement: ViewPager get() = requireView().findViewById<ViewPager>(R.id.viewPagerTabAnnouncement)!!
val Fragment.constraintLayoutProgressBar: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressBar)!!
