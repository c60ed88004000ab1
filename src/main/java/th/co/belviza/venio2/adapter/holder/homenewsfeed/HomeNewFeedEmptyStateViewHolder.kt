/*
 * Holds the single text view of the home news feed's empty-state row, found by the tv_content id
 * and bound through @BindView.
 */
package th.co.belviza.venio2.adapter.holder.homenewsfeed

import android.view.View
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class HomeNewFeedEmptyStateViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @BindView(R.id.tv_content)
    lateinit var tvContent:TextView

}
