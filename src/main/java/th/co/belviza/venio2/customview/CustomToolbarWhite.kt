/*
 * Wraps the custom_toolbar_white layout in a ConstraintLayout and exposes setters for its title,
 * left and right images, and a clear text view. The constructors that take attributes inflate the
 * layout and cache the children by id. The context-only constructor skips that step, leaving every
 * child reference null. Three click paths are wired once during inflation. The burger frame calls
 * toolbarClickListener with the left image, and the right image calls imageOnToolbarClickListener.
 * The clear text runs a stored Kotlin function. All three handlers read their fields at click
 * time, so listeners set later take effect without rewiring.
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

class CustomToolbarWhite : ConstraintLayout {
    private var toolbarClickListener : ToolbarClickListener? = null
    private var imageOnToolbarClickListener : ToolbarClickListener? = null
    /**
     * Starts as an empty lambda, so clear clicks before a listener is set do nothing, and the call
     * site needs no null check.
     */
    private  var onTextClearListener: (() -> Unit) = {}

    private var mContext: Context? = null
    private var clToolbar : ConstraintLayout? = null
    private lateinit var onCustomViewListener: OnCustomViewListener
    private var toolbar: Toolbar? = null
    private var tvClear : TextView? = null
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
     * Inflates into this view and looks children up by id. Any id missing from the layout leaves
     * that field null, and later calls on it are skipped through safe calls.
     */
    private fun initial() {
        val rootView =
            this.mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val myview = rootView?.inflate(R.layout.custom_toolbar_white, this)
        toolbar = myview?.findViewById(R.id.custom_toolbar)
        clToolbar = myview?.findViewById(R.id.cl_custom_toolbar)
        tvTitle = myview?.findViewById(R.id.tv_title_custom_toolbar)

        flBurgerMenu = myview?.findViewById(R.id.fl_burger_custom_toolbar)
        imvLHSMenu = myview?.findViewById(R.id.imv_lhs_custom_toobar)

        imvToolbarRight = myview?.findViewById(R.id.imv_rtb)
        // If the layout has no tvClear, the clear-click wiring and the show/hide methods for it
        // have no effect.
        tvClear = myview?.findViewById(R.id.tvClear)

        flBurgerMenu?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                // Checks the field at click time, so a view set through setImvLHSMenu is what gets
                // passed; a null left image drops the click.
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

        // Invokes whatever function is stored when the click happens, so setOnTextClearListener
        // can replace the default empty lambda at any point.
        tvClear?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                onTextClearListener()
            }
        })

    }

    fun setRightButtonHide(hide : Boolean){
        if(imvToolbarRight != null){
            imvToolbarRight?.visibility = if(hide) View.GONE else View.VISIBLE
        }
    }

    /**
     * Hides only the clear text; the right image is controlled separately by setRightButtonHide,
     * so the clear text and the right image can be visible at the same time.
     */
    fun hideTextRightButton(){
        if(tvClear != null){
            tvClear?.visibility = View.GONE
        }
    }
    fun showTextRightButton(){
        if(tvClear != null){
            tvClear?.visibility = View.VISIBLE
        }
    }

    fun getRightImageId() : Int? {
        return imvToolbarRight?.id
    }
    fun getRightIconId() : Int? {
        return imvToolbarRight?.id
    }

    /**
     * Applies the drawable as a background and makes the image visible, even after
     * setRightButtonHide(true).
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
     * Shows the title before setting it on every call, so a hidden title becomes visible again.
     */
    fun setTextTitle(resId : Int) : CustomToolbarWhite{
        if(tvTitle != null) {
            tvTitle?.visibility = View.VISIBLE
        }
        tvTitle?.setText(resId)
        return this
    }

    fun setTextTitle(text : String) : CustomToolbarWhite{
        if(tvTitle != null) {
            tvTitle?.visibility = View.VISIBLE
        }
        tvTitle?.text = text
        return this
    }

    fun getBackId(): Int? {
        return imvLHSMenu?.id
    }

    fun initialize(): CustomToolbarWhite {
        return this
    }

    interface OnCustomViewListener {
        fun onCustomViewListenerMethod(aNumber: Int)
    }

    /**
     * Replaces any click listener on the left image itself, separate from the burger-frame path.
     * Each click passes the fixed value 10.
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
     * Makes the wrapped Toolbar the activity's support action bar, then inflates the menu resource
     * into it.
     */
    fun setOptionMenu(activity: AppCompatActivity, menuResInt : Int): CustomToolbarWhite {
        activity.setSupportActionBar(toolbar)
        toolbar?.inflateMenu(menuResInt)
        return this
    }

    /**
     * Only true hides; false or null shows both views. For example, setLeftButtonHide(false) makes
     * the left image and its burger frame VISIBLE.
     */
    fun setLeftButtonHide(isHide: Boolean? = true) {
        imvLHSMenu?.visibility = if (isHide == true) View.GONE else View.VISIBLE
        flBurgerMenu?.visibility = if (isHide == true) View.GONE else View.VISIBLE
    }

    /**
     * Changes the left image's background only and leaves its visibility untouched.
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
     * Swaps the stored reference without adding the view to this layout or giving it a listener.
     * Burger clicks will pass the new view to toolbarClickListener.
     */
    fun setImvLHSMenu(imvLHSMenu : ImageView?){
        this.imvLHSMenu = imvLHSMenu
    }

    fun setToolbarClickListener(toolbarClickListener : ToolbarClickListener?){
        this.toolbarClickListener = toolbarClickListener
    }

    /**
     * Internal, so only code in the same module can set or read the clear callback.
     */
    internal fun setOnTextClearListener(onTextClearListener: () -> Unit) {
        this.onTextClearListener = onTextClearListener
    }
    internal fun getOnTextClearListener(): () -> Unit {
        return onTextClearListener
    }

    fun getToolbarClickListener(): ToolbarClickListener? {
        return toolbarClickListener
    }
    fun getImageOnToolbarClickListener(): ToolbarClickListener? {
        return imageOnToolbarClickListener
    }

}
