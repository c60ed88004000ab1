/*
 * Declares the single on-going home view of an upcoming-task row, resolved from its @BindView id.
 * Because it is lateinit, reading it before binding throws UninitializedPropertyAccessException.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.CustomHomeOnGoing

class UpcommingTaskViewHolder(itemView: View) : BaseViewHolder(itemView) {


    @BindView(R.id.ctv_ongoing)
    lateinit var ctvOngoing: CustomHomeOnGoing
}
