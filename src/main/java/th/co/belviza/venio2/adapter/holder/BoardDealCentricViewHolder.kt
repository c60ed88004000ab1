/*
 * Caches a board filter row's name text, its clickable container and a selection icon, looking
 * each up by id once in init so binding code skips repeated findViewById calls; any id missing
 * from the inflated layout leaves its field null.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class BoardDealCentricViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var textViewBoardName: TextView? = null
    var constraintLayoutListFilterBoardDeal: ConstraintLayout? = null
    var imageViewIconSelect: ImageView? = null

    init {
        textViewBoardName = itemView.findViewById(R.id.textViewBoardName)
        constraintLayoutListFilterBoardDeal = itemView.findViewById(R.id.constraintLayoutListFilterBoardDeal)
        imageViewIconSelect = itemView.findViewById(R.id.imageViewIconSelect)
    }
}
