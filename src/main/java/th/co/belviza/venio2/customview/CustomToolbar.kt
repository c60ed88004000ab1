/*
 * Wraps an inflated toolbar layout in a ConstraintLayout and gives callers setters for its title,
 * its left and right images, and their visibility. The two constructors that take attributes
 * inflate custom_toolbar into this view and cache the child views by id. The context-only
 * constructor stores the context but does not inflate, so the methods that touch child views find
 * null references and skip them through safe calls. Clicks on the burger frame and on the right
 * image go to two separately stored ToolbarClickListener fields. These fields are read when the
 * click happens, so listeners can be set at any time after construction. The title setters and
 * setOptionMenu return this for chaining.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.ToolbarClickListener

class CustomToolbar : ConstraintLayout {
    /**
     * Receives burger-frame clicks, but is handed the left image view rather than the frame that
     * was tapped.
     */
    private var toolbarClickListener : ToolbarClickListener? = null
    /**
     * Receives right-image clicks; while it is null those clicks are ignored.
     */
    private var imageOnToolbarClickListener : ToolbarClickListener? = null

    private var mContext: Context? = null
    private var clToolbar : ConstraintLayout? = null
    private lateinit var onCustomViewListener: OnCustomViewListener
    private var toolbar: Toolbar? = null
    private var tvTitle : TextView? = null
    private var imvToolbarRight : ImageView? = null

    private var flBurgerMenu : FrameLayout? = null

    private var imvLHSMenu : ImageView? = null
    constructor(context: Context) : super(context) {
        this.mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        initial()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        this.mContext = context
        initial()
    }

    /**
     * Inflates with this as the root, so the layout's views become children of this toolbar and
     * findViewById searches them. An id missing from the layout leaves its field null, and every
     * later use of that field is skipped.
     */
    private fun initial() {
        val rootView =
            this.mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val myview = rootView?.inflate(R.layout.custom_toolbar, this)
        toolbar = myview?.findViewById(R.id.custom_toolbar)
        clToolbar = myview?.findViewById(R.id.cl_custom_toolbar)
        tvTitle = myview?.findViewById(R.id.tv_title_custom_toolbar)

        flBurgerMenu = myview?.findViewById(R.id.fl_burger_custom_toolbar)
        imvLHSMenu = myview?.findViewById(R.id.imv_lhs_custom_toobar)

        imvToolbarRight = myview?.findViewById(R.id.imv_rtb)

        flBurgerMenu?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                // imvLHSMenu is read at click time, so an image swapped in through setImvLHSMenu
                // is what the listener receives; if the field is null the click is dropped.
                if(imvLHSMenu != null){
                    toolbarClickListener?.onLHSClickListener(imvLHSMenu!!)
                }
            }
        })
        // The right image reports its clicks through the same LHS callback.
        imvToolbarRight?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                if(imvToolbarRight != null){
                    imageOnToolbarClickListener?.onLHSClickListener(imvToolbarRight!!)
                }
            }
        })
    }

    /**
     * true sets GONE, so the image takes no space in the layout; false makes it VISIBLE.
     */
    fun setRightButtonHide(hide : Boolean){
        if(imvToolbarRight != null){
            imvToolbarRight?.visibility = if(hide) View.GONE else View.VISIBLE
        }
    }

    fun getRightImageId() : Int? {
        return imvToolbarRight?.id
    }
    fun getRightIconId() : Int? {
        return imvToolbarRight?.id
    }

    /**
     * Applies the drawable as the background, not the image source, and always makes the image
     * visible, undoing an earlier setRightButtonHide(true).
     */
    fun setRightButton(resId : Int){
        if(imvToolbarRight != null){
            imvToolbarRight?.visibility = View.VISIBLE
        }
            imvToolbarRight?.setBackgroundResource(resId)
    }
    fun setImageOnToolbarClickListener(imageOnToolbarClickListener : ToolbarClickListener?){
        this.imageOnToolbarClickListener = imageOnToolbarClickListener
    }

    /**
     * Forces the title visible on every call, so setting a title also reveals a hidden title view.
     */
    fun setTextTitle(resId : Int) : CustomToolbar{
        if(tvTitle != null) {
            tvTitle?.visibility = View.VISIBLE
        }
        tvTitle?.setText(resId)
        return this
    }

    fun setTextTitle(text : String) : CustomToolbar{
        if(tvTitle != null) {
            tvTitle?.visibility = View.VISIBLE
        }
        tvTitle?.text = text
        return this
    }

    fun getBackId(): Int? {
        return imvLHSMenu?.id
    }

    /**
     * Returns this unchanged; all setup happens in the constructors.
     */
    fun initialize(): CustomToolbar {
        return this
    }

    interface OnCustomViewListener {
        fun onCustomViewListenerMethod(aNumber: Int)
    }

    /**
     * Replaces any click listener on the left image itself, while the burger frame keeps its own.
     * Each click calls the callback with the fixed value 10.
     */
    fun setOnCustomViewListener(listener: OnCustomViewListener) {
        this.onCustomViewListener = listener
        imvLHSMenu?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onCustomViewListenerMethod(10)

            }
        })
    }

    /**
     * Registers the wrapped Toolbar as the activity's action bar, then inflates the given menu
     * resource into it.
     */
    fun setOptionMenu(activity: AppCompatActivity, menuResInt : Int): CustomToolbar {
        activity.setSupportActionBar(toolbar)
        toolbar?.inflateMenu(menuResInt)
        return this
    }

    /**
     * Hides or shows the left image and its burger frame together. Only true hides them, so false
     * or null shows both; for example, setLeftButtonHide(null) makes both VISIBLE.
     */
    fun setLeftButtonHide(isHide: Boolean? = true) {
        imvLHSMenu?.visibility = if (isHide == true) View.GONE else View.VISIBLE
        flBurgerMenu?.visibility = if (isHide == true) View.GONE else View.VISIBLE
    }

    /**
     * Sets the drawable as the left image's background; unlike setRightButton, it leaves
     * visibility as it is.
     */
    fun setLHSMenu(resId : Int){
        if(imvLHSMenu != null){
            imvLHSMenu?.setBackgroundResource(resId)
        }
    }

    fun getImvLHSMenu(): ImageView? {
        return imvLHSMenu
    }

    /**
     * Replaces only the stored reference: the new view is not added to this layout and gets no
     * click listener of its own. Burger clicks will, however, pass it to toolbarClickListener.
     */
    fun setImvLHSMenu(imvLHSMenu : ImageView?){
        this.imvLHSMenu = imvLHSMenu
    }

    fun setToolbarClickListener(toolbarClickListener : ToolbarClickListener?){
        this.toolbarClickListener = toolbarClickListener
    }

    fun getToolbarClickListener(): ToolbarClickListener? {
        return toolbarClickListener
    }
    fun getImageOnToolbarClickListener(): ToolbarClickListener? {
        return imageOnToolbarClickListener
    }

}
