/*
 * Shows one product property as a name plus a horizontal row of tag options, and tells listeners
 * over EventBus when the user picks one. initDataTagItemList works out each option's clickable and
 * selected flags, builds the tag items and hands them to setRecycler, which makes a new adapter.
 * adapterCallBackHandlerProperty uses that lateinit adapter, so it must run after setRecycler. If
 * it runs before the adapter is first set, the access throws. If it runs before a later
 * setRecycler call, its callback stays on the replaced adapter.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.EventBus

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.ProductPropertyModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.util.callLog

class CustomTagProductSkuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var rcvPropertyAdapter: ListDialogRecyclerAdapter
    var name: TextView = itemView.findViewById(R.id.tvNameTypeSku)
    var rcvProperty: RecyclerView = itemView.findViewById(R.id.rcvProperty)

    fun adapterCallBackHandlerProperty() {
        rcvPropertyAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Only tag text items react; clicks carrying any other type are ignored.
                if (result is TagTextItem) {
                    result.apply {
                        // The old state is read before every item is cleared, so clicking the
                        // selected option unselects it and leaves the row with nothing selected.
                        var previouslySelected = isSelected
                        callLog(isSelected)
                        rcvPropertyAdapter.itemList.forEach {
                            it.isSelected = false
                        }

                        isSelected = !previouslySelected
                        callLog(isSelected)
                        rcvPropertyAdapter.notifyDataSetChanged()
                        // The flags are listed in adapter order, so index i matches option i when
                        // checkSelect reads them back on the next bind.
                        val listSelect: ArrayList<Boolean> = arrayListOf()
                        rcvPropertyAdapter.itemList.forEach {
                            listSelect.add(it.isSelected)
                        }

                        val listClickAble: ArrayList<Boolean> = arrayListOf()
                        // Items whose clickable flag is null are skipped, so this list can be
                        // shorter than the item list.
                        rcvPropertyAdapter.itemList.forEach {
                            if (it.isClickAbleForProductProperty != null) {
                                listClickAble.add(it.isClickAbleForProductProperty!!)
                            }
                        }
                        EventBus.getDefault().post(
                            QuotationEventBusModel().apply {
                                state = AppEnumerator.QuotationEventBusType.SELECT_PROPERTY.id

                                nameSku = this@CustomTagProductSkuHolder.name.text.toString()
                                // The option id is kept as text on the item; if it is not a
                                // number, propertyId becomes null.
                                propertyId = result.id?.toIntOrNull()
                                propertyName = result.text
                                // This is the row position stored on the item by
                                // initDataTagItemList, so the receiver knows which property row
                                // was clicked.
                                position = result.position
                                this.listSelect = listSelect
                                this.listClickAble = listClickAble
                            }
                        )
                    }
                }
            }
        }
    }

    // When every property has a value, an option is clickable only if some SKU
    // contains all chosen values together with this one.
    fun checkClickAble(
        listClickAble: ArrayList<Boolean>,
        listPropertiesSelect: ArrayList<Int>,
        listNameProperty: ArrayList<ProductPropertyModel>,
        it: Int,
        listPropertiesId: HashMap<Int, Int>,
        productSkuSelect: ArrayList<PartModel>?
    ): Boolean {
        var clickable = false
        // The copy is changed for this option alone, so the caller's map stays as it was. Example:
        // map {0:5, 1:9}, this row has key 1, and the option's value id is 12. The test map
        // becomes {0:5, 1:12}. SKU "5/12" gives count 2, equal to the size, so the option is
        // clickable. SKU "5/9" gives only 1.
        var newListPropertiesId = listPropertiesId.toMutableMap()
        newListPropertiesId[position] = listNameProperty[it].productPropertyValueId ?: 0
        clickable = false
        productSkuSelect?.forEach { ps ->
            var count = 0
            // Each SKU lists its value ids joined by '/'; every segment goes through toInt, so a
            // segment that is not a number throws.
            ps.propertiesSelect.split("/").forEach { value ->
                if (newListPropertiesId.values.contains(value.toInt())) {
                    count++
                }
            }
            if (count == newListPropertiesId.size) {
                clickable = true
            }
        }

        // When the map has as many entries as this row has options, the option is clickable
        // whatever the SKU check found.
        if (listPropertiesId.size == listNameProperty.size) {
            clickable = true
        }

        return clickable
    }

    fun checkSelect(listSelect: ArrayList<Boolean>, it: Int): Boolean {
        var select = false
        // An empty list means no state is stored yet, so nothing is selected. A non-empty list
        // must have an entry for every option index.
        if (listSelect.isEmpty()) {
            select = false
        } else {
            select = listSelect[it]
        }
        return select
    }

    fun initDataTagItemList(
        listNameProperty: ArrayList<ProductPropertyModel>,
        listPropertiesSelect: ArrayList<Int>,
        position: Int,
        listSelect: ArrayList<Boolean>,
        listClickAble: ArrayList<Boolean>,
        productSkuSelect: ArrayList<PartModel>?,
        listPropertiesId: HashMap<Int, Int>
    ) {
        var list = ArrayList<BaseItem>()

        if (listNameProperty.isNotEmpty()) {
            for (i in 0 until listNameProperty.size) {
                val isClickAble = checkClickAble(
                    listClickAble,
                    listPropertiesSelect,
                    listNameProperty,
                    i,
                    listPropertiesId,
                    productSkuSelect
                );
                var select = checkSelect(listSelect, i);

                val item = ItemConverter.createTagText(
                    listNameProperty[i].productPropertyValueId.toString(),
                    i.toLong(),
                    listNameProperty[i].value,
                    null,
                    null,
                    null,
                    null
                ).apply {
                    itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                    allowShowLeftResource = false
                    allowShowRightResource = false
                    allowMultiSelect = false
                    isClickAbleForProductProperty = isClickAble
                    // The row position passed in, not the option index, goes on each item so that
                    // a click can report its row.
                    this.position = position
                    isSelected = select
                }
                list.add(item)
            }
        }
        // Runs even for an empty property list, giving the row an empty adapter.
        setRecycler(list)
    }

    fun setRecycler(list: ArrayList<BaseItem>) {
        // A new adapter is made on each call, so a click callback set earlier is lost until
        // adapterCallBackHandlerProperty runs again.
        rcvPropertyAdapter = ListDialogRecyclerAdapter()
        rcvPropertyAdapter.itemList = list
        rcvProperty.visibility = View.VISIBLE
        rcvProperty.layoutManager =
            LinearLayoutManager(rcvProperty.context, LinearLayoutManager.HORIZONTAL, false)
        rcvProperty.adapter = rcvPropertyAdapter
    }
}
