package th.co.belviza.venio2.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

/**
 * Both holders take lin_root from the app's R but tv_company_name from the th.co.velreria.empeo R,
 * so their layouts must carry both ids.
 */
object SuperAdminShareViewHolder {
    class SuperAdminCompanyViewHolder : BaseViewHolder {
        @BindView(R.id.lin_root) lateinit var linRoot: LinearLayout
        @BindView(th.co.velreria.empeo.R.id.tv_company_name) lateinit var tvCompanyName : TextView
        constructor(itemView: View):super(itemView)
    }
    class SuperAdminUserViewHolder : BaseViewHolder {
        @BindView(R.id.lin_root) lateinit var linRoot: LinearLayout
        @BindView(th.co.velreria.empeo.R.id.tv_company_name) lateinit var tvCompanyName : TextView
        constructor(itemView: View):super(itemView)
    }
}
