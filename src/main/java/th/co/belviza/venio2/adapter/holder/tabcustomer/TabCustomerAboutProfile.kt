/*
 * Declares the profile row's text views with BindView annotations instead of findViewById calls.
 * As lateinit fields, any of them throws if read before it is bound.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class TabCustomerAboutProfile(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Each annotation pairs the field below it with the layout id it should be filled from.
     */
    @BindView(R.id.tv_birthdate)
    lateinit var tvBirthDate:           TextView

    @BindView(R.id.tv_gender)
    lateinit var tvGender:              TextView

    @BindView(R.id.tv_marriage_status)
    lateinit var tvMarriageStatus:      TextView

    @BindView(R.id.tv_income_per_year)
    lateinit var tvIncomePerYear:       TextView

    @BindView(R.id.tv_profile_customer_code)
    lateinit var tvProfileCustomerCode: TextView

    @BindView(R.id.tv_profile_position)
    lateinit var tvProfilePosition:     TextView


}
