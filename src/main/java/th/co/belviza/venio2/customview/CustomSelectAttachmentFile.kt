/*
 * Shows the two attachment icons from custom_select_attachment_file. Taps on them go through this
 * view's onClick(), which forwards them to the listener fields the caller assigns. Inflation and
 * wiring happen in both constructors, so the icons respond as soon as the view exists. A listener
 * can be assigned or replaced at any time, and a tap while it is null does nothing.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import th.co.belviza.venio2.R

class CustomSelectAttachmentFile : ConstraintLayout, View.OnClickListener {

    var mContext: Context? = null

    /**
     * Each listener receives the tapped ImageView as its View argument.
     */
    var attachFileOnClicked: OnClickListener? = null
    var attachPictureOnClicked: OnClickListener? = null

    var imvAttachFile: ImageView? = null
    var imvAttachPicture: ImageView? = null

    constructor(context: Context) : super(context) {
        // With attachToRoot set to true, inflate returns this view itself, so root lookups search
        // the merged hierarchy.
        val root = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.custom_select_attachment_file, this, true)
        imvAttachFile = root.findViewById(R.id.imv_attach_file)
        imvAttachPicture = root.findViewById(R.id.imv_attach_picture)
        imvAttachFile?.setOnClickListener(this)
        imvAttachPicture?.setOnClickListener(this)

        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.custom_select_attachment_file, this, true)
        imvAttachFile = root.findViewById(R.id.imv_attach_file)
        imvAttachPicture = root.findViewById(R.id.imv_attach_picture)
        imvAttachFile?.setOnClickListener(this)
        imvAttachPicture?.setOnClickListener(this)

        mContext = context
    }

    /**
     * Routes by view id. A tap whose listener is unassigned returns without effect, and ids other
     * than the two icons are ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.imv_attach_file -> {
                attachFileOnClicked ?: return
                attachFileOnClicked!!.onClick(v)
            }
            R.id.imv_attach_picture -> {
                attachPictureOnClicked ?: return
                attachPictureOnClicked!!.onClick(v)
            }
        }
    }

}
