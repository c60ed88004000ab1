/*
 * Generic RecyclerView holder base; subclasses fill the held view from one item.
 */
package th.co.belviza.venio2.feature.payslip.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)
}
