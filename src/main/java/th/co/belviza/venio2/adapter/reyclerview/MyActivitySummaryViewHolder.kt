/*
 * View holder for one CustomMyActivitySummary view found by the ctv_activity_summary id; the
 * lateinit field throws if read before it is bound.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import com.mindorks.butterknifelite.annotations.BindView
import th.co.velreria.empeo.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.myactivity.CustomMyActivitySummary

class MyActivitySummaryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @BindView(R.id.ctv_activity_summary)
    lateinit var ctvActivitySummary: CustomMyActivitySummary

}
