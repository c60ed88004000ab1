/*
 * A linear container that only keeps the context it was built with and inflates its item layout
 * into itself when initialize is called.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import th.co.belviza.venio2.R

class CustomTagImageView: LinearLayout {
    var mContext:Context? = null
    constructor(context: Context?):super(context){
        this.mContext = context
    }
    constructor(context: Context?, attrs: AttributeSet?):super(context,attrs){
        this.mContext = context
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr:Int):super(context,attrs,defStyleAttr){
        this.mContext = context
    }
    /**
     * This needs a non-null context, because a null one fails the cast. Each call adds another
     * copy of the layout, so call it once. It returns this for chaining.
     */
    fun initialize(): CustomTagImageView{
        val inflater: LayoutInflater = mContext?.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        inflater.inflate(R.layout.item_tagimageview, this)

        return this
    }

}
