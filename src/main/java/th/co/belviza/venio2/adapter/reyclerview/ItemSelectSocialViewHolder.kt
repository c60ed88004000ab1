/*
 * Binds the three views of a social-selection row, a root layout, a value label and an icon, to
 * its layout ids so adapters can fill them.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class ItemSelectSocialViewHolder(item: View) : BaseViewHolder(item) {
    @BindView(R.id.lin_root)
    lateinit var linRoot: LinearLayout
    @BindView(R.id.tv_value)
    lateinit var tvValue: TextView
    @BindView(R.id.img_icon)
    lateinit var imgIcon: ImageView
}
