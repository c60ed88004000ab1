/*
 * Row holder for the home news feed that keeps no view references of its own.
 */
package th.co.belviza.venio2.adapter.holder.homenewsfeed

import android.view.View

import th.co.belviza.venio2.adapter.base.BaseViewHolder

class HomeNewsFeedViewHolder(itemView: View) : BaseViewHolder(itemView) {
}
