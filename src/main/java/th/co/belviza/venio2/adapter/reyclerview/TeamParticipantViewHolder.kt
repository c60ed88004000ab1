/*
 * Holds the views of one team participant row as lateinit fields, each tied to the resource id in
 * its @BindView annotation; nothing in this class assigns them, so reading a field before the
 * annotation binding has run throws UninitializedPropertyAccessException.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class TeamParticipantViewHolder(itemView: View) : BaseViewHolder(itemView){
    @BindView(R.id.lin_root)
    lateinit var linRoot: LinearLayout

    /**
     * The progress bar, images, texts and button below are only declared here; showing, hiding or
     * filling them is left to the code that binds a row.
     */
    @BindView(R.id.pgb)
    lateinit var pgb: ProgressBar

    @BindView(R.id.img_profile)
    lateinit var imgProfile: ImageView

    @BindView(R.id.img_status)
    lateinit var imgStatus: ImageView

    @BindView(R.id.img_delete)
    lateinit var imgDelete: ImageView

    /**
     * This id and tv_status come from the th.co.velreria.empeo R class, not this module's R, so the
     * layout must use the ids declared there.
     */
    @BindView(th.co.velreria.empeo.R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(th.co.velreria.empeo.R.id.tv_status)
    lateinit var tvStatus: TextView

    @BindView(R.id.btn_remove)
    lateinit var btnRemove: Button

    @BindView(R.id.cl_selected_layout_item_user_profile_image_with_name)
    lateinit var relSelect: RelativeLayout
}
