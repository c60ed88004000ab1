/*
 * Delete and image click handlers are both required, and the ImageView argument of onImageClicked
 * defaults to null.
 */
package th.co.belviza.venio2.listener

import android.view.View
import android.widget.ImageView

interface OnTagImageViewClickListener {
    fun onDeleteButtonClicked(v: View?, pos: Int?)
    fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView? = null)
}
