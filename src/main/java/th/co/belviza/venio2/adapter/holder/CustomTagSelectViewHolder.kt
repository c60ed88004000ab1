/*
 * Looks up the views of a tag-select item once, as nullable fields, for an adapter to fill. It has
 * a top-left and a top-right label, a bottom label, a tag image and containers. Any id missing
 * from the inflated layout leaves that field null.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class CustomTagSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var clMainContainer: LinearLayout? = itemView.findViewById(R.id.cl_tagview_main_container)

    var clTagSelectContainer: ConstraintLayout? =
        itemView.findViewById(R.id.cl_tag_select_container)

    var tvLeft: TextView? = itemView.findViewById(R.id.tv_text_on_top_left)
    var tvRight: TextView? = itemView.findViewById(R.id.tv_text_on_top_right)
    var tvBottom: TextView? = itemView.findViewById(R.id.tv_text_bottom)

    var imvTagSelect: ImageView? = itemView.findViewById(R.id.imv_tag_select)

    var linContainer: LinearLayout? = itemView.findViewById(R.id.lin_container)

}
