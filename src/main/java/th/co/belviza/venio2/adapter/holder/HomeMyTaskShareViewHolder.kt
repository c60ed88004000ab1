/*
 * Groups two view holders for home-screen task rows, each extending BaseViewHolder and declaring
 * the same five annotated view fields with identical ids. Since the fields match exactly, the two
 * classes differ only by type, so an adapter can tell plain task rows from approval rows by holder
 * class.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

object HomeMyTaskShareViewHolder {
    class HomeMyTaskViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.img_status) lateinit var imgStatus : ImageView
        @BindView(R.id.lin_my_task) lateinit var linMyTask : LinearLayout
        @BindView(R.id.tv_amount) lateinit var tvAmount : TextView
        @BindView(R.id.tv_detail) lateinit var tvDetail : TextView
        @BindView(R.id.tv_topic) lateinit var tvTopic : TextView
    }

    class HomeMyTaskApproveViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.img_status) lateinit var imgStatus : ImageView
        @BindView(R.id.lin_my_task) lateinit var linMyTask : LinearLayout
        @BindView(R.id.tv_amount) lateinit var tvAmount : TextView
        @BindView(R.id.tv_detail) lateinit var tvDetail : TextView
        @BindView(R.id.tv_topic) lateinit var tvTopic : TextView
    }

}
