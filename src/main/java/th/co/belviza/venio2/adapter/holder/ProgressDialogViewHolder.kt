/*
 * Holds the progress bar of a loading row. It is found once by id and stays null if the layout
 * lacks it.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class ProgressDialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var pbLoadMore: ProgressBar? = null

    init {
        pbLoadMore = itemView.findViewById(R.id.pbLoadMore)
    }
}
