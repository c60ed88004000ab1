package th.co.belviza.venio2.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velreria.uicomponent.FormItem
import th.co.velreria.empeo.R

/**
 * R here comes from th.co.velreria.empeo, so formItem is looked up by that package's id. It stays
 * null if the layout lacks that id.
 */
class DynamicFormListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var dynamicFormItem: FormItem? = null

    init {
        dynamicFormItem = itemView.findViewById(R.id.formItem)
    }
}
