/*
 * Holds an image tile with a delete button and sends taps on either view to one listener, choosing
 * the callback by the id of the tapped view. It also caches play, icon and delete container views,
 * which get no click listener here.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnTagImageViewClickListener

class TagImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var onTagViewClickListener: OnTagImageViewClickListener? = null
    var imvDeleteButton: ImageView? = null
    var imvImage: ImageView? = null

    init {
        imvDeleteButton = itemView.findViewById(R.id.imvDeleteButton)
        imvImage = itemView.findViewById(R.id.imvImage)
        imvDeleteButton?.setOnClickListener(this)
        imvImage?.setOnClickListener(this)
    }

    var relPlay: RelativeLayout? = null
    var imgIcon: ImageView? = null
    var relDelete: RelativeLayout? = null

    /**
     * Kotlin runs property initializers and init blocks in source order, so these three properties
     * are set to null first and then looked up here.
     */
    init {
        relPlay = itemView.findViewById(R.id.rel_play)
        imgIcon = itemView.findViewById(R.id.img_icon)
        relDelete = itemView.findViewById(R.id.rel_delete)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvDeleteButton -> {
                onTagViewClickListener?.onDeleteButtonClicked(v, adapterPosition)
            }
            R.id.imvImage -> {
                onTagViewClickListener?.onImageClicked(v, adapterPosition, imvImage)
            }
        }
    }
}
