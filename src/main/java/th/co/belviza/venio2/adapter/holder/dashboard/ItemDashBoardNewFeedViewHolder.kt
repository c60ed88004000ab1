/*
 * Holds a dashboard row's root view and binds nothing else.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View

import th.co.belviza.venio2.adapter.base.BaseViewHolder

class ItemDashBoardNewFeedViewHolder(itemView: View) : BaseViewHolder(itemView){

}
