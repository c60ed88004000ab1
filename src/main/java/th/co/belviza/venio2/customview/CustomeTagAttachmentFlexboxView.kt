/*
 * A compound ConstraintLayout that shows a chip-like row with a top pair of labels, a bottom text
 * and an arrow image. The init block caches its child views and routes clicks on the main chip
 * container to a listener that the caller sets. The setters return this so calls can be chained:
 * setContentWording fills all three texts, while setContent hides the top row and puts the
 * HTML-derived text into the bottom view. showContent reads that bottom text to decide whether the
 * selection view appears, so call it after the text is set.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import java.util.ArrayList
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention

/**
 * Only the XML constructor exists, so creating this view from code needs an AttributeSet.
 */
class CustomeTagAttachmentFlexboxView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    var attrs: AttributeSet? = null
    var tvTopLeft: TextView? = null
    var tvTopRight: TextView? = null
    var tvBottom: TextView? = null
    var imvTagChipView: ImageView? = null
    private var clTopContainer: ConstraintLayout? = null
    var clTextChipViewContainer: ConstraintLayout? = null
    var clTagViewFlexBox: RelativeLayout? = null
    var clMainChipView: ConstraintLayout? = null
    var clMainContainer: ConstraintLayout? = null
    var recyclerview: RecyclerView? = null
    var mContext: Context? = null
    /**
     * Set by the caller; while it is null, clicks on the chip container do nothing.
     */
    var onClick: OnClickListener? = null
    var fbContainer: FlexboxLayout? = null
    var constraintLayoutViewSelect:ConstraintLayout? = null
    init {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the inflated children become children of this view, so
        // the findViewById calls below search this view's own tree.
        val customView =
            inflater.inflate(R.layout.custom_choose_with_tag_flexbox, this, true)

        clTopContainer = customView.findViewById(R.id.cl_tv_top_container)
        tvTopLeft = customView.findViewById(R.id.tv_on_top_left)
        tvTopRight = customView.findViewById(R.id.tv_on_top_right)
        tvBottom = customView.findViewById(R.id.tv_on_chipview_bottom)
        imvTagChipView = customView.findViewById(R.id.imv_arrow)
        clTextChipViewContainer =
            customView.findViewById(R.id.cl_text_recyclerpicture_view_container)
        clTagViewFlexBox = customView.findViewById(R.id.cl_pictures_view_container)
        clMainChipView = customView.findViewById(R.id.cl_main_chipview_container)
        // This view registers itself as the listener, so taps reach the onClick override and are
        // filtered there.
        clMainChipView?.setOnClickListener(this)
        clMainContainer = customView.findViewById(R.id.cl_main_container)
        recyclerview = customView.findViewById(R.id.rcv_flexbox)
        constraintLayoutViewSelect = customView.findViewById(R.id.constraintLayoutViewSelect)
        mContext = context
    }

    override fun onClick(v: View?) {
        // Only a view whose id matches the main chip container is forwarded, and that same view is
        // passed on to the caller's listener.
        when (v?.id) {
            clMainChipView?.id -> {
                onClick?.onClick(v)
            }
        }
    }

    fun setRecyclerView(listOfAttachment:ArrayList<BaseItem>){
    }
    /**
     * Returns this, so calls can be chained, for example setContentWording(a, b, c).showContent().
     */
    fun setContentWording(

        leftContent: String,
        rightContent: String,
        bottomContent: String

    ): CustomeTagAttachmentFlexboxView {
        tvTopLeft?.text = leftContent
        tvTopRight?.text = rightContent
        tvBottom?.text = bottomContent
        return this
    }

    fun setContent(
        htmlForm: String
    ): CustomeTagAttachmentFlexboxView {
        clTopContainer?.visibility = View.GONE
        // The result stays in tvBottom's text even when the view is hidden, and showContent's
        // blank check depends on that text.
        var data = context.fromHtmlDeprecatePrevention(htmlForm, 0)
        tvBottom?.text = data
        tvBottom?.visibility = View.GONE
        return this
    }

    /**
     * The flag is inverted: passing true hides the arrow image, passing false shows it.
     */
    fun setImageTagHide(isHide: Boolean) {
        imvTagChipView?.isVisible = !isHide
    }

    /**
     * Example: after setContent("<b>Note</b>"), calling showContent() shows the selection view
     * because the bottom text is not blank, while showContent(false) or blank text hides it.
     */
    fun showContent(
        setShow: Boolean = true
    ) {
        clTextChipViewContainer?.isVisible = setShow
        clTextChipViewContainer?.visibility = View.GONE
        imvTagChipView?.visibility = View.GONE
        // The selection view is shown only when requested and the bottom text has content
        constraintLayoutViewSelect?.visibility =
            if (!setShow || (tvBottom?.text.isNullOrBlank())) View.GONE else View.VISIBLE
    }
}
