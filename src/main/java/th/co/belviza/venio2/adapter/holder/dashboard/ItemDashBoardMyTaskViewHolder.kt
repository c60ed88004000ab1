/*
 * Holds a dashboard row's root view only, with no bound children.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View

import th.co.belviza.venio2.adapter.base.BaseViewHolder

class ItemDashBoardMyTaskViewHolder(itemView: View) : BaseViewHolder(itemView){

}
