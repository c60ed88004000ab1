/*
 * Colours one label chip per entry in labelsList by tinting the chip's GradientDrawable background
 * with that entry's colour code.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.ItemDealLabelsViewHolder
import th.co.belviza.venio2.adapter.model.LabelsModel

class ItemDealLabelsAdapter(val labelsList: ArrayList<LabelsModel?>) : RecyclerView.Adapter<ItemDealLabelsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemDealLabelsViewHolder {
        return ItemDealLabelsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_deal_centric_detail_label, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return labelsList.size
    }

    override fun onBindViewHolder(holder: ItemDealLabelsViewHolder, position: Int) {
        // A null entry or a null colour code falls back to white. Color.parseColor throws on a
        // code it cannot parse.
        val labelColorCode = labelsList[position]?.labelColorCode ?: "#ffffff"

        // mutate() gives this view its own drawable state, so tinting one chip does not recolour
        // other views sharing the same background. The view must have a non-null GradientDrawable
        // background or the cast throws.
        val backgroundDrawable = holder.viewDealCentricLabel?.background?.mutate() as GradientDrawable
        backgroundDrawable.setColor(Color.parseColor(labelColorCode))
    }
}
