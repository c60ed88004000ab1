/*
 * Builds a composite ConstraintLayout from custom_choose_with_tag_flexbox: a top label row, a
 * bottom text, an arrow, a flexbox area and a select row with an icon and description. Its child
 * views are public fields, and the setters mostly toggle visibility or set text. setContent() and
 * setContentWording() return this for chaining. One display mode hides the top row and shows HTML
 * in the bottom text. The other shows the select row with plain text. A tap on the main chip
 * container is forwarded to the onClick field.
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

class CustomSelectTagFlexBoxView : ConstraintLayout, View.OnClickListener {

    // Top
    private var clTopContainer: ConstraintLayout? = null
    var tvTopLeft: TextView? = null
    var tvTopRight: TextView? = null

    // Under Top
    var tvBottom: TextView? = null
    var imvTagChipView: ImageView? = null

    // Attachment
    var clTextChipViewContainer: ConstraintLayout? = null
    var clTagViewFlexBox: RelativeLayout? = null
    var fbContainer: FlexboxLayout? = null

    // Click
    var onClick: OnClickListener? = null
    var clMainChipView: ConstraintLayout? = null
    var clMainContainer: ConstraintLayout? = null

    var mContext: Context? = null

    var attrs: AttributeSet? = null

    //master work
    var recyclerview : RecyclerView? = null
    var constraintLayoutViewSelect : ConstraintLayout? = null
    var imageViewIconSelect: ImageView? = null
    var textViewDescriptionSelect: TextView? = null


    /**
     * Only constructor, and it needs an AttributeSet. It inflates the layout with attachToRoot set
     * to true and resolves every field, so all lookups are done once construction returns. Only
     * clMainChipView is given this view as its click listener.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val root = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.custom_choose_with_tag_flexbox, this, true)
        clTopContainer = root.findViewById(R.id.cl_tv_top_container)
        tvTopLeft = root.findViewById(R.id.tv_on_top_left)
        tvTopRight = root.findViewById(R.id.tv_on_top_right)
        tvBottom = root.findViewById(R.id.tv_on_chipview_bottom)
        imvTagChipView = root.findViewById(R.id.imv_arrow)
        clTextChipViewContainer =
            root.findViewById(R.id.cl_text_recyclerpicture_view_container)
        clTagViewFlexBox = root.findViewById(R.id.cl_pictures_view_container)
        fbContainer = root.findViewById(R.id.fb_container)
        clMainChipView = root.findViewById(R.id.cl_main_chipview_container)
        clMainChipView?.setOnClickListener(this)
        clMainContainer = root.findViewById(R.id.cl_main_container)
        // Work Master
        recyclerview = root.findViewById(R.id.rcv_flexbox)
        constraintLayoutViewSelect = root.findViewById(R.id.constraintLayoutViewSelect)
        imageViewIconSelect = root.findViewById(th.co.velreria.empeo.R.id.imageViewIconSelect)
        textViewDescriptionSelect = root.findViewById(R.id.textViewDescriptionSelect)



        mContext = context
    }

    /**
     * Matches against clMainChipView's id, read at click time. Any other id, or a null onClick,
     * ends without doing anything.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            clMainChipView?.id -> {
                onClick ?: return
                onClick!!.onClick(v)
            }
        }
    }

    /**
     * Hides the top row and renders htmlForm into tvBottom through fromHtmlDeprecatePrevention
     * with flags 0, so markup such as bold tags shows styled.
     */
    fun setContent(htmlForm : String) : CustomSelectTagFlexBoxView {

        clTopContainer?.visibility = View.GONE
        tvBottom?.text = context.fromHtmlDeprecatePrevention(htmlForm, 0)

        return this
    }

    /**
     * Select mode hides the top row and the arrow, then shows the select row. Unlike setContent(),
     * the text is plain and this is not returned.
     */
    fun setContentForSelect(content: String) {
        clTopContainer?.visibility = View.GONE
        imvTagChipView?.visibility = View.GONE
        constraintLayoutViewSelect?.visibility = View.VISIBLE
        textViewDescriptionSelect?.text = content
    }


    /**
     * The resource-id overload fills all three labels at once. An id that does not resolve makes
     * setText throw Resources.NotFoundException.
     */
    fun setContentWording(leftContentId: Int, rightContentId: Int, bottomContentId: Int): CustomSelectTagFlexBoxView {
        // Top
        this.tvTopLeft?.setText(leftContentId)
        this.tvTopRight?.setText(rightContentId)
        // Under Top
        this.tvBottom?.setText(bottomContentId)
        return this
    }

    /**
     * The string overload sets all three labels the same way, without HTML parsing.
     */
    fun setContentWording(
        leftContent: String,
        rightContent: String,
        bottomContent: String
    ): CustomSelectTagFlexBoxView {
        // Top
        this.tvTopLeft?.text = leftContent
        this.tvTopRight?.text = rightContent

        // Under Top
        this.tvBottom?.text = bottomContent
        return this
    }

    fun setImageIcon(){
        imageViewIconSelect?.setImageResource(R.drawable.ic_link_activity_gray)
    }

    /**
     * Uses GONE rather than INVISIBLE, so the arrow's space collapses when it is hidden.
     */
    fun setImageTagHide(isHide : Boolean) {
        imvTagChipView?.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    fun setRecyclerView(listOfAttachment: ArrayList<BaseItem>){
    }

    /**
     * Toggles the text-chip container between VISIBLE and GONE. Calling it with no argument shows
     * it.
     */
    fun showContent(
        setShow: Boolean = true
    ) {
        clTextChipViewContainer?.visibility = if (setShow) View.VISIBLE else View.GONE
    }
}
