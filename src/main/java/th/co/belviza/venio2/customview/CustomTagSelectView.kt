/*
 * A compound view that inflates a layout holding an icon, three text fields, a tag view and a
 * recycler, and keeps references to them in public fields for callers to fill. The constructor
 * inflates and binds everything, then registers the view as click listener on the main container.
 * Taps on that container are passed on to the caller-set onClick listener. initialize() looks the
 * child references up again in the existing tree and returns the view for chaining.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cunoraz.tagview.TagView

import th.co.belviza.venio2.R

class CustomTagSelectView : ConstraintLayout, View.OnClickListener {
    var imvTagSelect: ImageView? = null
    var clTvContainer: ConstraintLayout? = null
    var tvTopLeft: TextView? = null
    var tvTopRight: TextView? = null
    var tvBottom: TextView? = null
    var clTagView: ConstraintLayout? = null
    var clMainContainer: LinearLayout? = null
    /**
     * Set by callers to receive container taps; while null, taps are ignored.
     */
    var onClick: OnClickListener? = null
    var tagView: TagView? = null
    var recyclerView: RecyclerView? = null

    /**
     * The only constructor needs an AttributeSet, so the view is normally created from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_tag_select, this, true)
        imvTagSelect = view.findViewById(R.id.imv_tag_select)
        clTvContainer = view.findViewById(R.id.cl_textview_container)
        tvTopLeft = view.findViewById(R.id.tv_text_on_top_left)
        tvTopRight = view.findViewById(R.id.tv_text_on_top_right)
        tvBottom = view.findViewById(R.id.tv_text_bottom)
        clTagView = view.findViewById(R.id.cl_tagview)
        tagView = view.findViewById(R.id.tagview_relative)
        clMainContainer = view.findViewById(R.id.cl_tagview_main_container)
        recyclerView = view.findViewById(R.id.rcv_tagview)
        // Without this registration the onClick override below never sees container taps.
        clMainContainer?.setOnClickListener(this)
    }

    /**
     * Re-binds the child fields and returns this; recyclerView and the container's click listener
     * keep what the constructor set.
     */
    fun initialize(): CustomTagSelectView {
        // Inflates the layout only if the constructor has not already added it.
        val view = if (childCount > 0) this else (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_tag_select, this, true)
        imvTagSelect = view.findViewById(R.id.imv_tag_select)
        clTvContainer = view.findViewById(R.id.cl_textview_container)
        tvTopLeft = view.findViewById(R.id.tv_text_on_top_left)
        tvTopRight = view.findViewById(R.id.tv_text_on_top_right)
        tvBottom = view.findViewById(R.id.tv_text_bottom)
        clTagView = view.findViewById(R.id.cl_tagview)
        tagView = view.findViewById(R.id.tagview_relative)
        clMainContainer = view.findViewById(R.id.cl_tagview_main_container)
        return this
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // The container is the only view this listener is attached to, so this matches its
            // taps.
            clMainContainer?.id -> {
                onClick?.onClick(v)
            }
        }
    }
}
