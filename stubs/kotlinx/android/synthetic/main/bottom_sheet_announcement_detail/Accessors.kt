// Stands in for the removed Kotlin Android Extensions accessors of layout bottom_sheet_announcement_detail.
package kotlinx.android.synthetic.main.bottom_sheet_announcement_detail

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import es.dmoral.markdownview.MarkdownView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.dashboard.CustomNewsFeedPicture

/**
 * Unlike Kotlin Android Extensions, which caches views and gives null for missing view or id,
 * these search anew and throw.
 */
val Fragment.imageViewProfile: ImageView get() = requireView().findViewById<ImageView>(R.id.imageViewProfile)!!
val Fragment.imageViewIconPinAnnouncement: ImageView get() = requireView().findViewById<ImageView>(R.id.imageViewIconPinAnnouncement)!!
val Fragment.textViewCustomerName: TextView get() = requireView().findViewById<TextView>(R.id.textViewCustomerName)!!
val Fragment.textViewSubject: TextView get() = requireView().findViewById<TextView>(R.id.textViewSubject)!!
val Fragment.textViewDescriptionAnnouncement: MarkdownView get() = requireView().findViewById<MarkdownView>(R.id.textViewDescriptionAnnouncement)!!
val Fragment.customNewsFeedPicture: CustomNewsFeedPicture get() = requireView().findViewById<CustomNewsFeedPicture>(R.id.customNewsFeedPicture)!!
val Fragment.linearLayoutAcknowledge: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.linearLayoutAcknowledge)!!
