/*
 * Holds one zoomable PhotoView for a picture preview item. Unlike the other holders it finds the
 * view by id itself at construction, leaving it null if absent.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.github.chrisbanes.photoview.PhotoView

import th.co.belviza.venio2.R

class ItemPicturePreviewViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
    var imgHeader : PhotoView? = null
    init {
        imgHeader = itemView.findViewById(R.id.img_header)
    }
}
