/*
 * Shows one tag row per product property and keeps each row's selection state in adapter-level
 * structures indexed by the holder's position. On bind, the row's name is set, then the row's
 * selected values, selection flags and clickable flags go to the holder together with
 * productSkuSelect and the shared listPropertiesId map. The holder's property callback handler is
 * then set up. onCreateViewHolder ignores viewType, so every item must be a ProductSkuModel.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CustomTagProductSkuHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.ProductSkuModel

class CustomProductSkuAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var productSkuSelect: ArrayList<PartModel>? = null
    var itemList: ArrayList<BaseItem> = ArrayList()
    /**
     * Holds one entry per row position; binding reads it by index, so it must be at least as long
     * as itemList.
     */
    var listPropertiesSelect: ArrayList<ArrayList<Int>> = ArrayList()
    var listSelect: HashMap<Int, ArrayList<Boolean>> = HashMap()
    var listClickAble: HashMap<Int, ArrayList<Boolean>> = HashMap()
    /**
     * One map shared by all rows and handed to each holder.
     */
    var listPropertiesId: HashMap<Int, Int> = HashMap()     //  เก็บ propertyId ไว้ที่ช่องของ propertyIndex
    override fun getItemCount(): Int {
        return itemList.size
    }

    private fun setupDetail(holder: CustomTagProductSkuHolder,item: ProductSkuModel) {
        initTagItemList(holder, item)
    }

    fun initTagItemList(holder: CustomTagProductSkuHolder, item: ProductSkuModel) {
        holder.name.text = item.propertyName
        // With no property values the tag list is skipped, but the callback handler below is still
        // set up.
        if (item.productPropertyValues != null){

            // ค่าที่ถูกเลือก
            val listSelected = listPropertiesSelect[holder.position]
            // an empty stored list is replaced by a fresh one
            val listProductSkuSelectedList = if (listSelect[holder.position].isNullOrEmpty()) ArrayList<Boolean>()
                else listSelect[holder.position] ?: ArrayList<Boolean>()
            val listClickAbleList = if (listClickAble[holder.position].isNullOrEmpty()) ArrayList<Boolean>()
                else listClickAble[holder.position] ?: ArrayList<Boolean>()

            holder.initDataTagItemList(item.productPropertyValues!!, listSelected, holder.position,
                listProductSkuSelectedList, listClickAbleList, productSkuSelect, listPropertiesId)

        }

        holder.adapterCallBackHandlerProperty()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        when (holder) {
            is CustomTagProductSkuHolder -> {
                // Any BaseItem that is not a ProductSkuModel fails this cast.
                setupDetail(holder, item as ProductSkuModel)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = CustomTagProductSkuHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.custom_tag_produck_sku, parent, false)
        )
        return viewHolder
    }
}
