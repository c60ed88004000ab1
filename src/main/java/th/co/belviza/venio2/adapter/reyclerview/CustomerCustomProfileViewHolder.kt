/*
 * Groups the view holders that CustomerCustomProfileAdapter creates and tells apart with is
 * checks, each exposing its row's views as fields marked with @BindView ids. All fields are
 * lateinit, so reading one before binding has filled it throws
 * UninitializedPropertyAccessException.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

object CustomerCustomProfileViewHolder {

    /**
     * Position and birth date holders bind the same two ids from item_text_input; only the birth
     * date holder adds fl_root, the tap target used while its text box is disabled.
     */
    class CustomerProfilePositionViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.edt_input_layout)
        lateinit var edtInput: TextInputEditText

        /**
         * This id comes from th.co.velreria.empeo.R, not this app's R.
         */
        @BindView(th.co.velreria.empeo.R.id.ti_input_layout)
        lateinit var tiInput: TextInputLayout
    }

    class CustomerProfileBirthDate(itemView: View) : BaseViewHolder(itemView) {

        @BindView(R.id.edt_input_layout)
        lateinit var edtInput: TextInputEditText

        @BindView(th.co.velreria.empeo.R.id.ti_input_layout)
        lateinit var tiInput: TextInputLayout

        @BindView(R.id.fl_root)
        lateinit var flRoot: FrameLayout
    }

    /**
     * Gender, salary and marriage status holders share one shape, a topic label plus a nested
     * RecyclerView of options from item_recyclerview_customer_profile, and stay separate classes
     * because the adapter routes rows by holder class.
     */
    class CustomerProfileGender(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.tv_topic)
        lateinit var tvTopic: TextView

        @BindView(R.id.rcv_data_recyclerview_item)
        lateinit var rcvData: RecyclerView
    }

    class CustomerProfileSalary(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.tv_topic)
        lateinit var tvTopic: TextView

        @BindView(R.id.rcv_data_recyclerview_item)
        lateinit var rcvData: RecyclerView
    }

    class CustomerProfileMarriageStatus(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.tv_topic)
        lateinit var tvTopic: TextView

        @BindView(R.id.rcv_data_recyclerview_item)
        lateinit var rcvData: RecyclerView
    }

}
