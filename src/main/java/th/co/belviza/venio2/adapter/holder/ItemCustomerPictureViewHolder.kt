package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.velreria.empeo.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class ItemCustomerPictureViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * This id comes from th.co.velreria.empeo.R, not from the venio2 R class.
     */
    @BindView(R.id.imv_profile)
    lateinit var imgProfile: ImageView
}
