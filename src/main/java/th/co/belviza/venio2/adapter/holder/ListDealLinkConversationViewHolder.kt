/*
 * Caches the views of a deal row that links to a conversation: title icon and text, outcome and
 * quantified names, a check mark, a description and a divider. It binds nothing and sets no
 * listeners. Every field is null when the inflated layout lacks that id.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class ListDealLinkConversationViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var conLayout: ConstraintLayout? = itemView.findViewById(R.id.conLayout)
    var imvTitle: ImageView? = itemView.findViewById(R.id.imvTitle)
    var txtTitle: TextView? = itemView.findViewById(R.id.txtTitle)
    var txtOutcomeName: TextView? = itemView.findViewById(R.id.txtOutcomeName)
    var txtQuantifiedName: TextView? = itemView.findViewById(R.id.txtQuantifiedName)
    /**
     * Only looked up here. Whether it shows as checked depends on the binding code.
     */
    var imvCheck: ImageView? = itemView.findViewById(R.id.imvCheck)
    var txtDescription: TextView? = itemView.findViewById(R.id.txtDescription)
    var linLine: LinearLayout? = itemView.findViewById(R.id.linLine)
    /**
     * Uses the th.co.velreria.empeo R class rather than this module's. If the inflated layout has no
     * view with that id, linBgTag is null.
     */
    var linBgTag: LinearLayout? = itemView.findViewById(th.co.velreria.empeo.R.id.linBgTag)
}
