/*
 * Wraps a row view for RecyclerView with no child lookups or listeners.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LineViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

}
