/*
 * A selectable field with two top labels, a bottom text, an arrow image and a content area, all
 * bound from one inflated layout in init. Clicks on the main chip container reach this class first
 * and are then passed to the public onClick listener. Text can be set from resource ids, plain
 * strings or an HTML string, and the HTML path also hides the top label row. The text setters
 * return the view so calls can be chained.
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
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import java.util.ArrayList
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention

class CustomTagFlexboxView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    var clTextChipViewContainer: ConstraintLayout? = null
    var clTagViewFlexBox: RelativeLayout? = null
    var fbContainer: FlexboxLayout? = null
    var imvTagChipView: ImageView? = null
    var clMainChipView: ConstraintLayout? = null
    var tvBottom: TextView? = null
    var tvTopLeft: TextView? = null
    var tvTopRight: TextView? = null
    var attrs: AttributeSet? = null
    var mContext: Context? = null
    var clMainContainer: ConstraintLayout? = null
    var recyclerview: RecyclerView? = null
    private var clTopContainer: ConstraintLayout? = null
    var rlCustomViewSelect: RelativeLayout? = null

    /**
     * OnClickListener(Layout)
     */
    var onClick: View.OnClickListener? = null

    init {
        val li: LayoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // attachToRoot is true, so inflate returns this, and the lookups below search this view's
        // own children.
        val v = li.inflate(R.layout.custom_tag_flexbox_select, this, true)
        clTopContainer = v.findViewById(R.id.cl_tv_top_container)
        tvTopLeft = v.findViewById(R.id.tv_on_top_left)
        tvTopRight = v.findViewById(R.id.tv_on_top_right)
        tvBottom = v.findViewById(R.id.tv_on_chipview_bottom)
        imvTagChipView = v.findViewById(R.id.imv_arrow)
        clTextChipViewContainer = v.findViewById(R.id.cl_text_recyclerpicture_view_container)
        clTagViewFlexBox = v.findViewById(R.id.cl_pictures_view_container)
        clMainChipView = v.findViewById(R.id.cl_main_chipview_container)
        // This class itself is the listener; the onClick override below checks the id before
        // calling the public listener.
        clMainChipView?.setOnClickListener(this)
        clMainContainer = v.findViewById(R.id.cl_main_container)
        recyclerview = v.findViewById(R.id.rcv_flexbox)
        mContext = context
        rlCustomViewSelect = v.findViewById(R.id.rl_custom_view_select)
    }

    override fun onClick(v: View?) {
        // A click is passed on only when the view's id equals clMainChipView's id and a listener
        // has been set.
        if (v?.id == clMainChipView?.id)
            onClick?.onClick(v)
    }

    fun setImageTagHide(isHide: Boolean) {
        imvTagChipView?.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    /**
     * The HTML goes through the fromHtmlDeprecatePrevention extension with legacy mode. The top
     * label row is collapsed here, and setContentWording does not make it visible again.
     */
    fun setContent(htmlForm: String): CustomTagFlexboxView {
        clTopContainer?.visibility = View.GONE
        tvBottom?.text = context.fromHtmlDeprecatePrevention(
            htmlForm, FROM_HTML_MODE_LEGACY
        )
        return this
    }

    fun setRecyclerView(listOfAttachment:ArrayList<BaseItem>){

    }

    /**
     * All three arguments are string resource ids. Unlike setContent, this leaves the top row's
     * visibility as it is.
     */
    fun setContentWording(
        leftContentId: Int,
        rightContentId: Int,
        bottomContentId: Int
    ): CustomTagFlexboxView {
        tvTopLeft?.setText(leftContentId)
        tvTopRight?.setText(rightContentId)
        tvBottom?.setText(bottomContentId)
        return this
    }

    fun setContentWording(
        leftContent: String,
        rightContent: String,
        bottomContent: String
    ): CustomTagFlexboxView {
        tvTopLeft?.text = leftContent
        tvTopRight?.text = rightContent
        tvBottom?.text = bottomContent
        return this
    }

    /**
     * With no argument it shows the text container; passing false collapses it.
     */
    fun showContent(setShow: Boolean = true) {
        clTextChipViewContainer?.visibility = if (setShow) View.VISIBLE else View.GONE
    }

}
