/*
 * Holds one CustomHomeBasicCheckIn view for a list row; the field is lateinit and bound by id
 * through @BindView, so reading it before binding throws.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.CustomHomeBasicCheckIn

class BasicCheckInViewHolder(itemView: View) : BaseViewHolder(itemView){

    @BindView(R.id.ctv_basic_checkin)
    lateinit var ctvBasicCheckIn: CustomHomeBasicCheckIn
}
