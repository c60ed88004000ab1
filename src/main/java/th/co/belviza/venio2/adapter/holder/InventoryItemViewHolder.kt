/*
 * Caches twenty child views of one inventory row, found by id once at construction, so the adapter
 * can set text, images, tags and edit fields on reused rows without repeated lookups. Each field
 * is nullable and stays null when the inflated layout has no view with that id, so callers need
 * safe calls. The fields are var, so anything holding the holder can also replace them.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cunoraz.tagview.TagView

import th.co.belviza.venio2.R

class InventoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var linTextViewContainer: LinearLayout? = null
    var imvItem: ImageView? = null
    var tvItemName: TextView? = null
    var tvPrice: TextView? = null
    var tagStatus: TagView? = null
    var clContainer: ConstraintLayout? = null
    var imvDec: ImageView? = null
    var imvInc: ImageView? = null
    var linQuantityControl: LinearLayout? = null
    /**
     * tvQuantity is typed EditText, so the view under tv_quantity must be an EditText or a
     * subclass, or construction fails with a ClassCastException.
     */
    var tvQuantity: EditText? = null
    var tvTotal: TextView? = null
    var linUnderline: LinearLayout? = null
    var tagviewQuantitiy: TagView? = null
    var tvTagView: TextView? = null
    var tvAmount: TextView? = null
    var imvDelete: ImageView? = null
    var tvTagviewQty: TextView? = null
    var tvPartCode: TextView? = null
    var edtPrice: EditText? = null
    var edtAmount: EditText? = null

    init {
        this.linTextViewContainer = itemView.findViewById(R.id.lin_tv_container)
        this.imvItem = itemView.findViewById(R.id.imv_item)
        this.tvItemName = itemView.findViewById(R.id.tv_item_name)
        this.tvPrice = itemView.findViewById(R.id.tv_price)
        this.tagStatus = itemView.findViewById(R.id.tagview_status)
        this.clContainer = itemView.findViewById(R.id.cl_container)
        this.imvDec = itemView.findViewById(R.id.imv_decrease_quantity)
        this.imvInc = itemView.findViewById(R.id.imv_increase_quantity)
        this.linQuantityControl = itemView.findViewById(R.id.lin_quantity_control)
        this.tvQuantity = itemView.findViewById(R.id.tv_quantity)
        this.tvTotal = itemView.findViewById(R.id.tv_total)
        this.linUnderline = itemView.findViewById(R.id.lin_underline)
        this.tagviewQuantitiy = itemView.findViewById(R.id.tagview_quantity)
        // tvTagView reads tv_tagview_qty, while tvTagviewQty further down reads
        // tv_tagview_quantity; these are two separate ids, so swapping the fields would bind the
        // wrong view.
        this.tvTagView = itemView.findViewById(R.id.tv_tagview_qty)
        this.tvAmount = itemView.findViewById(R.id.tv_amount)
        this.imvDelete = itemView.findViewById(R.id.imv_delete)
        this.tvTagviewQty = itemView.findViewById(R.id.tv_tagview_quantity)
        this.tvPartCode = itemView.findViewById(R.id.tv_item_partcode)
        this.edtPrice = itemView.findViewById(R.id.edt_price)
        this.edtAmount = itemView.findViewById(R.id.edt_amount)
    }
}
