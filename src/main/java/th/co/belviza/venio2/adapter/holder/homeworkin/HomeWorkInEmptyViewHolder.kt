/*
 * Empty-state row holder for the home work-in list; it extends RecyclerView.ViewHolder directly
 * and binds no views.
 */
package th.co.belviza.venio2.adapter.holder.homeworkin

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HomeWorkInEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
