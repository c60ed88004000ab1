/*
 * A chip made of a label, an optional round avatar icon and an optional delete button, inflated
 * into this RelativeLayout. Each constructor stores the context and then calls initialize, which
 * inflates the layout and caches the child views. The setters only change those cached views and
 * do nothing when a view was not found. Clicks are split: setOnClicked goes to the content area
 * and setOnDeleteClicked goes to the delete button.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.hdodenhof.circleimageview.CircleImageView
import th.co.belviza.venio2.R

class CustomChipView : RelativeLayout {
    private var mContext: Context? = null
    private var rl_container: RelativeLayout? = null
    private var cmv_icon: CircleImageView? = null
    private var tv_label: TextView? = null
    private var btn_delete: ImageButton? = null
    private var lin_content: LinearLayout? = null
    var clContainer: ConstraintLayout? = null

    /**
     * Never null: if there is no icon view or it holds no drawable, an empty ColorDrawable is
     * returned.
     */
    var avatarIcon: Drawable
        get() {
            return cmv_icon?.drawable ?: ColorDrawable()
        }
        set(value) {
            cmv_icon?.setImageDrawable(value)
        }

    fun setHasAvatarIcon(hasAvatarIcon: Boolean) {
        if (cmv_icon == null) return

        cmv_icon!!.visibility = if (hasAvatarIcon) View.VISIBLE else View.GONE
    }

    /**
     * TextView.setTextColor(Int) takes a resolved color value, not a color resource id, so callers
     * must pass the color itself.
     */
    fun setTextColor(colorId: Int) {
        tv_label?.setTextColor(colorId)
    }

    /**
     * Returns null only when the label view was not found; otherwise it returns the label's
     * current text as a String.
     */
    fun getLabelText(): String? {
        if (tv_label != null) {
            return tv_label?.text?.toString()
        }
        return null
    }

    constructor(context: Context?) : super(context) {
        mContext = context
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        mContext = context
        initialize()
    }

    /**
     * If the context is null or does not give a LayoutInflater, nothing is inflated and every
     * cached view stays null. It returns this so the call can be chained.
     */
    fun initialize(): CustomChipView {
        val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view: View? = inflater?.inflate(R.layout.custom_chipview, this)
        rl_container = view?.findViewById<RelativeLayout>(R.id.container)
        cmv_icon = view?.findViewById<CircleImageView>(R.id.icon)
        tv_label = view?.findViewById<TextView>(R.id.label)
        btn_delete = view?.findViewById<ImageButton>(R.id.delete_button)
        lin_content = view?.findViewById<LinearLayout>(R.id.content)
        clContainer = view?.findViewById<ConstraintLayout>(R.id.cl_container)
        return this
    }

    fun setLabelText(value: String?) {
        tv_label?.text = value
    }

    // Takes a drawable resource id, not a color
    override fun setBackgroundColor(drawableId: Int) {
        // mContext!! throws if the chip was built with a null context.
        lin_content?.background = ContextCompat.getDrawable(mContext!!, drawableId)
    }

    fun setDeletable(isDeletable: Boolean) {
        if (btn_delete == null) return

        // GONE also removes the button's space from the layout, so the content can take up that
        // width.
        btn_delete?.visibility = if (isDeletable) View.VISIBLE else View.GONE
    }

    fun setOnClicked(onClickListener: OnClickListener) {
        lin_content?.setOnClickListener(onClickListener)
    }

    fun setOnDeleteClicked(onClickListener: OnClickListener) {
        btn_delete?.setOnClickListener(onClickListener)
    }

    @SuppressLint("ResourceAsColor")
    fun setTextColorPrimaryLight() {
        // Uses the View's own context rather than mContext to resolve the color resource.
        tv_label?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryLight))
    }
}
