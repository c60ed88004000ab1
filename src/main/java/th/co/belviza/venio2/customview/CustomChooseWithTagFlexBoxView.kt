/*
 * A picker-style field with a top row of left and right text, a bottom text line, an arrow image
 * and a flexbox and recycler area. It is inflated into this ConstraintLayout, and its child views
 * are kept as properties. Both setContentWording overloads and setContent return this so calls can
 * be chained. showContent and setImageTagHide return Unit from their let blocks, so they cannot be
 * chained. setContent switches the view to an HTML-only mode by hiding the top row.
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
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import java.util.ArrayList
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention

class CustomChooseWithTagFlexBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var clTopContainer: ConstraintLayout? = null
    var tvTopLeft: TextView? = null
    var tvTopRight: TextView? = null
    var tvBottom: TextView? = null
    var imvTagChipView: ImageView? = null
    var clTextChipViewContainer: ConstraintLayout? = null
    var clTagViewFlexBox: RelativeLayout? = null
    var fbContainer: FlexboxLayout? = null
    var clMainChipView: ConstraintLayout? = null
    var attrs: AttributeSet? = null
    var clMainContainer: ConstraintLayout? = null
    var recyclerview: RecyclerView? = null
    var mContext: Context? = null

    init {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_choose_with_tag_flexbox, this, true)
        clTopContainer = view.findViewById(R.id.cl_tv_top_container)
        tvTopLeft = view.findViewById(R.id.tv_on_top_left)
        tvTopRight = view.findViewById(R.id.tv_on_top_right)
        tvBottom = view.findViewById(R.id.tv_on_chipview_bottom)
        imvTagChipView = view.findViewById(R.id.imv_arrow)
        clTextChipViewContainer = view.findViewById(R.id.cl_text_recyclerpicture_view_container)
        clTagViewFlexBox = view.findViewById(R.id.cl_pictures_view_container)
        fbContainer = view.findViewById(R.id.fb_container)
        clMainChipView = view.findViewById(R.id.cl_main_chipview_container)
        clMainContainer = view.findViewById<ConstraintLayout>(R.id.cl_main_container)
        recyclerview = view.findViewById<RecyclerView>(R.id.rcv_flexbox)
        // The same context is also available as View.context.
        mContext = context
    }

    /**
     * This overload takes literal strings and sets them as given.
     */
    fun setContentWording(leftContent: String, rightContent: String, bottomContent: String): CustomChooseWithTagFlexBoxView {
        tvTopLeft?.setText(leftContent)
        tvTopRight?.setText(rightContent)
        tvBottom?.setText(bottomContent)
        return this
    }


    /**
     * This overload takes string resource ids, which TextView.setText(Int) resolves. An id that
     * does not exist throws Resources.NotFoundException.
     */
    fun setContentWording(leftContentId: Int, rightContentId: Int, bottomContentId: Int): CustomChooseWithTagFlexBoxView {
        tvTopLeft?.setText(leftContentId)
        tvTopRight?.setText(rightContentId)
        tvBottom?.setText(bottomContentId)
        return this
    }

    /**
     * Called with no argument, it shows the content. GONE, not INVISIBLE, is used, so a hidden
     * container gives up its space.
     */
    fun showContent(setShow: Boolean = true) = let { clTextChipViewContainer?.visibility = if (setShow) View.VISIBLE else View.GONE }

    /**
     * The flag is inverted compared with showContent: true hides the arrow.
     */
    fun setImageTagHide(isHide: Boolean) = let { imvTagChipView?.visibility = if (isHide) View.GONE else View.VISIBLE }

    fun setRecyclerView(listOfAttachment: ArrayList<BaseItem>) {
    }


    fun setContent(htmlForm: String): CustomChooseWithTagFlexBoxView {

        clTopContainer?.visibility = View.GONE
        // The HTML string is passed with flag 0 to fromHtmlDeprecatePrevention, and the result is
        // shown in the bottom text line.
        tvBottom?.text = context.fromHtmlDeprecatePrevention(htmlForm, 0)

        return this
    }

}
