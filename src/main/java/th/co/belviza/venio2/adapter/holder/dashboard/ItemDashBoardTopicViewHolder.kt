/*
 * Holds the dashboard topic row: a map-view container and a my-task text view, both bound with
 * @BindView and unset until binding runs.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class ItemDashBoardTopicViewHolder(itemView: View) : BaseViewHolder(itemView){
    @BindView(R.id.rel_map_view)
    lateinit var relMapView: RelativeLayout
    @BindView(R.id.tv_my_task)
    lateinit var tvMyTask: TextView
}
