/*
 * Holds the views of one case row. Each lateinit field gets the view whose layout id its @BindView
 * annotation names, instead of a findViewById call in this class.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class MyCaseViewHolder(itemView: View) : BaseViewHolder(itemView){

    @BindView(R.id.img_customer)
    lateinit var imgCustomer:ImageView

    @BindView(R.id.img_status)
    lateinit var imgStatus:ImageView

    @BindView(R.id.tv_customer)
    lateinit var tvCustomerName:TextView

    @BindView(R.id.tv_name)
    lateinit var tvName:TextView

    @BindView(R.id.tv_date_ago)
    lateinit var tvDateAgo:TextView

    @BindView(R.id.tv_note)
    lateinit var tvNote:TextView

    @BindView(R.id.tv_subject)
    lateinit var tvSubject:TextView

}
