/*
 * Exposes three custom home work-in views of a list row through @BindView fields, so the adapter
 * can reach each of them. Each field is lateinit, so it must be assigned before it is first read,
 * or Kotlin throws UninitializedPropertyAccessException.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.CustomHomeWorkInTaskEmpty
import th.co.belviza.venio2.customview.CustomHomeWorkInTaskWorkIn
import th.co.belviza.venio2.customview.CustomHomeWorkInTaskWorkOut

class ItemHomeWorkinEmptyViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @BindView(R.id.ctl_home_work_in_empty)
    lateinit var customHomeWorkInTaskEmpty: CustomHomeWorkInTaskEmpty

    @BindView(R.id.ctl_home_work_in_work_in)
    lateinit var customHomeWorkInTaskWorkIn : CustomHomeWorkInTaskWorkIn

    @BindView(R.id.ctl_home_work_in_work_out)
    lateinit var customHomeWorkInTaskWorkOut : CustomHomeWorkInTaskWorkOut
}
