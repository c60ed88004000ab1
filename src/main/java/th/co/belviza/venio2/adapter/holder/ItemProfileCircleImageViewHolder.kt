/*
 * Exposes a row's profile ImageView through a lateinit @BindView field; reading it before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class ItemProfileCircleImageViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @BindView(R.id.img_profile)
    lateinit var imgProfile: ImageView
}
