/*
 * A holder with no child lookups; it only re-exposes the row view.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyStateViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
{
    var itemView = itemView
}
