/*
 * Inflates custom_top_feedback_section into this LinearLayout when the view is constructed and
 * exposes its child views as public properties. Callers fill the topic, state icon, header, name,
 * description, profile image, owner and creation date directly, since the class has no setters.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import th.co.belviza.venio2.R

class CustomTopFeedbackSection constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var imvTopSection: ImageView
    var tvTopSection: TextView
    var imvState: ImageView
    var tvHeader: TextView
    var tvName: TextView
    var tvDescription: TextView
    var imvProfile: ImageView
    var tvFeedbackOwner: TextView
    var tvDateTimeCreated: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the returned view is this layout itself, and the lookups below
        // search the children it has just received.
        val view: View = inflater.inflate(R.layout.custom_top_feedback_section, this, true)
        imvTopSection = view.findViewById(R.id.imv_top_section)
        tvTopSection = view.findViewById(R.id.tv_topic_section)
        imvState = view.findViewById(R.id.imv_state)
        tvHeader = view.findViewById(R.id.tv_header)
        // These three ids come from th.co.velreria.empeo.R rather than this package's R, so they
        // must match views in the inflated layout.
        tvName = view.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvDescription = view.findViewById(th.co.velreria.empeo.R.id.tv_description)
        imvProfile = view.findViewById(th.co.velreria.empeo.R.id.imv_profile)
        tvFeedbackOwner = view.findViewById(R.id.tv_feedback_owner_name)
        tvDateTimeCreated = view.findViewById(R.id.tv_datetime_created)
    }

}
