/*
 * Builds a topic header row. The constructor inflates custom_topic_label, caches its background,
 * label, right-hand image and right-hand text views, and sets the label from the first attribute
 * of the XML declaration. The other methods change the label, show or hide the right-hand image or
 * text, or load a drawable into the image with Glide at a 35dp override size. Setters that return
 * this can be chained. initialize(s) looks the views up again and reapplies the XML attribute, but
 * it never reads its string argument.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import th.co.belviza.venio2.R
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.getString

class CustomTopicLabelView (context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Taken from ApplicationContext, not from the constructor's context. bindView reads styled
     * attributes through it, and if it is null the label falls back to empty text.
     */
    private val mContext: Context? = ApplicationContext.instance.mContext
    /**
     * The view properties are nullable and filled in init. Setters use safe calls, so a missing
     * view turns a call into a no-op. The Glide loads are the exception, because they use !! on
     * imvAction.
     */
    var clTopic: ConstraintLayout?
    private var attr : AttributeSet? = null
    var tvTopicLabel: TextView?
    var imvAction: ImageView?
    var tvEdit : TextView?
    fun setTextRightTextView(text: Int){
        this.tvEdit?.setText(getString(text))
    }

    fun setTextRightTextView(text: String){
        this.tvEdit?.setText(text)
    }

    /**
     * Defaults to false, so a bare call hides the text with GONE, which also removes its space
     * from the layout.
     */
    fun setVisibleRightTextView(isShow:Boolean = false){
        this.tvEdit?.visibility = if(isShow){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    /**
     * Shows the right-hand text, sets it from getString(resourceId), attaches the listener and
     * colors it colorPrimary. The image view is left unchanged.
     */
    fun setTextRightView(resourceId: String, listener: View.OnClickListener): CustomTopicLabelView {
        this.tvEdit?.visibility = View.VISIBLE
        this.tvEdit?.setText(getString(resourceId))
        this.tvEdit?.setOnClickListener(listener)
        this.tvEdit?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        return this
    }

    /**
     * This Int overload sets the image, not the text. It loads the drawable with a 35dp override
     * converted to pixels by ConvertUnitUtil, then attaches the listener and shows the image.
     */
    fun setTextRightView(resourceId: Int, listener: View.OnClickListener): CustomTopicLabelView {
        val requestOptions = RequestOptions().override(ConvertUnitUtil.convertDpToPixel(35.0f,context).toInt())

        // !! throws if imv_edit was not found in the inflated layout.
        Glide.with(context).load(context.getDrawable(resourceId)).apply(requestOptions).into(this.imvAction!!)
        this.imvAction?.setOnClickListener(listener)
        this.imvAction?.visibility = View.VISIBLE

        return this
    }

    /**
     * Reads index 0 of the CustomEditTextHintOver styleable from the stored attr and uses it as
     * the label. attr must be set first, and init does this just before calling it.
     */
    private fun bindView(){

        //Loading XML attribute
        val a: TypedArray? = mContext?.obtainStyledAttributes(attr!!, R.styleable.CustomEditTextHintOver)
        //Getting hint value from XML attribute
        val hint = a?.getString(0)
        // Recycled right after reading, because a TypedArray must not be used after recycle.
        a?.recycle()

        // A missing attribute gives null, and the label is then set to empty text.
        this.setText(hint ?: "")
    }


    fun VisibilityDrawableImageRightView(){
        this.imvAction?.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the image's space in the layout, unlike setImageRightHide, which uses GONE.
     */
    fun inVisibilityDrawableImageRightView(){
        this.imvAction?.visibility = View.INVISIBLE
    }

    fun setDrawableImageRightView(resourceId: Int): CustomTopicLabelView {
        val requestOptions = RequestOptions().override(ConvertUnitUtil.convertDpToPixel(35.0f,context).toInt())

        Glide.with(context).load(context.getDrawable(resourceId)).apply(requestOptions).into(this.imvAction!!)

        return this
    }

    /**
     * Performs the same load as the one-argument overload, but attaches the listener to both the
     * image and the right-hand text, so tapping either one runs it. Only the image is made
     * visible.
     */
    fun setDrawableImageRightView(resourceId: Int, listener: View.OnClickListener): CustomTopicLabelView {
        val requestOptions = RequestOptions().override(ConvertUnitUtil.convertDpToPixel(35.0f,context).toInt())

        Glide.with(context).load(context.getDrawable(resourceId)).apply(requestOptions).into(this.imvAction!!)

        this.imvAction?.setOnClickListener(listener)
        this.tvEdit?.setOnClickListener(listener)
        this.imvAction?.visibility = View.VISIBLE

        return this
    }

    /**
     * Defaults to true, which shows the image. Passing false uses GONE.
     */
    fun setImageRightView(isShow : Boolean = true){
        this.imvAction?.visibility = if (isShow){ View.VISIBLE } else { View.GONE }
    }

    fun setImageRightHide(){
        this.imvAction?.visibility = View.GONE
    }

    fun setText(res : Int) : CustomTopicLabelView {
        this.tvTopicLabel?.setText(res)
        return this
    }

    fun setText(res : String) : CustomTopicLabelView {
        this.tvTopicLabel?.setText(res)
        return this
    }

    /**
     * The layout inflated in init is reused, so the views are looked up again in that one copy and
     * tvEdit keeps the view found in init. attr still holds the constructor's attributes for
     * bindView.
     */
    fun initialize(s: String) : CustomTopicLabelView {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Even if it inflates here, attachToRoot true returns this layout rather than the new
        // child, so the lookups below still reach the inflated views.
        val view: View = getChildAt(0) ?: inflater.inflate(R.layout.custom_topic_label, this, true)
        this.clTopic = view.findViewById(R.id.cl_topic_background)
        this.tvTopicLabel = view.findViewById(R.id.tv_topic_label)
        this.imvAction = view.findViewById(R.id.imv_edit)
        // bindView sets the label from the XML attribute again, so any text given through setText
        // before this call is replaced.
        bindView()
        return this
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.custom_topic_label, this, true)

        this.clTopic = view.findViewById(R.id.cl_topic_background)

        this.tvTopicLabel = view.findViewById(R.id.tv_topic_label)
        this.imvAction = view.findViewById(R.id.imv_edit)
        this.tvEdit = view.findViewById(R.id.tv_edit)
        // Stored before bindView, which dereferences attr with !!.
        this.attr = attrs

        bindView()
    }

}
