/*
 * Holds the views of a customer's other-information row: names, code, group, creator and modifier
 * with their dates, the layouts that contain them, and an edit icon. Each view is found by id
 * once, when the holder is built, so binding code reuses them.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TabCustomerAboutOrtherInformation(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Nullable fields come out null when the layout lacks that id, so callers must check them
     * before use.
     */
    var tvOtherInfoNameEn     : TextView?         = itemView.findViewById(R.id.tv_other_info_name_en)
    var tvOtherInfoNameTh     : TextView?         = itemView.findViewById(R.id.tv_ther_info_name_th)
    var tvOtherInfoCode       : TextView?         = itemView.findViewById(R.id.tv_other_info_code)
    var tvOtherGroupName      : TextView?         = itemView.findViewById(R.id.tv_other_group_name)
    var tvOtherCreateByNameEn : TextView?         = itemView.findViewById(R.id.tv_other_create_by_name_en)
    var tvOtherCreateByDate   : TextView?         = itemView.findViewById(R.id.tv_create_by_date)
    var tvModifyByNameEn      : TextView?         = itemView.findViewById(R.id.tv_modify_by_name_en)
    var tvModifyByDate        : TextView?         = itemView.findViewById(R.id.tv_modify_by_date)
    var linInfo               :LinearLayout?      = itemView.findViewById(R.id.lin_info)
    var linCustomerGroup      :LinearLayout?      = itemView.findViewById(R.id.lin_customer_group)
    var linCreateBy           :LinearLayout?      = itemView.findViewById(R.id.lin_create_by)
    var linModifyBy           :LinearLayout?      = itemView.findViewById(R.id.lin_modify)

    /**
     * Declared non-null, so building the holder fails if the layout has no imageEdit view.
     */
    var fabEdit               : ImageView = itemView.findViewById(R.id.imageEdit)
}
