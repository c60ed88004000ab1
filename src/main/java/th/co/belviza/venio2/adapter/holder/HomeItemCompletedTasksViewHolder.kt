/*
 * Declares the status icon and text views of a completed-task row on the home screen. The fields
 * carry @BindView ids and are lateinit, so a binding step must fill them before any access,
 * otherwise Kotlin throws UninitializedPropertyAccessException.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class HomeItemCompletedTasksViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @BindView(R.id.img_status)
    lateinit var imgStatus: ImageView

    @BindView(R.id.tv_topic)
    lateinit var tvTopic: TextView

    @BindView(R.id.tv_detail)
    lateinit var tvDetail: TextView

    @BindView(R.id.tv_customer_name)
    lateinit var tvCustomerName: TextView

    @BindView(R.id.tv_date_completed)
    lateinit var tvDateCompleted: TextView
}
