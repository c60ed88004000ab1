/*
 * A display-only category row that looks up its container, icon, name, value and detail views once
 * at construction and registers no click handling. All binding is left to the adapter, and any
 * view missing from the layout stays null.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class ExpenseDetailCategoryStyleOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var linearLayoutCategoryStyleOne: LinearLayout? = itemView.findViewById(R.id.linearLayoutCategoryStyleOne)
    var imageViewIconCategory: ImageView? = itemView.findViewById(R.id.imageViewIconCategory)
    var textViewNameCategory: TextView? = itemView.findViewById(R.id.textViewNameCategory)
    var textViewValue: TextView? = itemView.findViewById(R.id.textViewValue)
    var textViewCategoryDetail: TextView? = itemView.findViewById(R.id.textViewCategoryDetail)
}
