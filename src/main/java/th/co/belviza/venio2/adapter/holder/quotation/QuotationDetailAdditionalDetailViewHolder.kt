/*
 * Wraps a RecyclerView row view, binding no child views and adding no behavior.
 */
package th.co.belviza.venio2.adapter.holder.quotation

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class QuotationDetailAdditionalDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
