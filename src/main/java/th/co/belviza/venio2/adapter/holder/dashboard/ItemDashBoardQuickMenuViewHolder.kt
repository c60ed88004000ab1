/*
 * Holds a dashboard row's root view only; no child views are bound.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View

import th.co.belviza.venio2.adapter.base.BaseViewHolder

class ItemDashBoardQuickMenuViewHolder(itemView: View) : BaseViewHolder(itemView){

}
