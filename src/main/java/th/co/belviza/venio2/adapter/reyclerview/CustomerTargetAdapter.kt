/*
 * Shows one editable row per target period, each with a period label, a numeric target field and a
 * delete button. Each view holder gets its own MyCustomEditTextListener when it is created, and
 * the listener is attached only once. onBindViewHolder then points that listener at the row's
 * current position, so typed text is written back into that item's referenceString. Removing rows
 * is left to the onDeleteTarget listener, which the caller supplies.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.util.toStringDateTime

class CustomerTargetAdapter: RecyclerView.Adapter<CustomerTargetAdapter.SaleTargetViewHolders>(), OnRecyclerClickCallback<Any>{
    /**
     * Every entry is cast to InputStyleHintOverItem during binding, so any other BaseItem subtype
     * here throws a ClassCastException.
     */
    var itemList = ArrayList<BaseItem>()
    var onDeleteTarget: View.OnClickListener? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var count = 0
    var quarter = 0
    var year = ""

    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: SaleTargetViewHolders, position: Int) {
        val item  = itemList[position] as InputStyleHintOverItem

        // The position is updated before the setText calls below because setText fires the
        // attached watcher. For example, a stored "1234.6" is rewritten into the item as "1235".
        holder.myCustomEditTextListener?.upDatePosition(position,holder.edtSaleTarget)

        try {
            // "%.0f" rounds to a whole number, e.g. "1234.6" shows as "1235". If parsing fails,
            // the field is cleared.
            holder.edtSaleTarget.setText(item.referenceString?.let { "%.0f".format(it.toDouble()) } ?: "")
        }catch (e :Exception){
            holder.edtSaleTarget.setText("")
        }
        // A zero or blank value is shown as an empty field with a black "0" hint. Because the
        // watcher is attached, this also stores "" in the item's referenceString.
        if(holder.edtSaleTarget.text.toString() == "0" || holder.edtSaleTarget.text.toString() == ""){
            holder.edtSaleTarget.setText("")
            holder.edtSaleTarget.setHint("0")
            holder.edtSaleTarget.setHintTextColor(Color.BLACK)
        }
        if(holder.edtSaleTarget == null){
            holder.edtSaleTarget.setText("")
            holder.edtSaleTarget.setHint("0")
            holder.edtSaleTarget.setHintTextColor(Color.BLACK)
        }

        // The label format depends on the interval preference in the stored user info. A missing
        // preference, or an id other than DAY or MONTH, matches no branch, and the label is left
        // untouched.
        val int = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.CUSTOMER_INERVEL_TARGET.textId)?.toInt()
        when(int){
            AppEnumerator.Interval.DAY.id ->{
                holder.txtSaleTarget.setText("" + item.dateStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue) + "")
            }
            AppEnumerator.Interval.MONTH.id ->{
                holder.txtSaleTarget.setText("" + item.dateStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_12.rawValue) + "")
            }


        }

        // Only the last row of a multi-row list can be deleted
        if (itemList.size <= 1 )  holder.imgDeleteSaleTarget.visibility = View.INVISIBLE
        else if(position == itemList.size - 1){
            holder.imgDeleteSaleTarget.visibility = View.VISIBLE
        }else{
            holder.imgDeleteSaleTarget.visibility = View.INVISIBLE
        }
        // Every row shares the same onDeleteTarget listener, which receives only the clicked view
        // and not the row position.
        holder.imgDeleteSaleTarget.setOnClickListener(onDeleteTarget)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleTargetViewHolders {
        var v = LayoutInflater.from(parent.context).inflate(R.layout.item_style_target_value,parent,false)
        var myCustomEditTextListener = MyCustomEditTextListener()

        return SaleTargetViewHolders(v,myCustomEditTextListener)
    }

    /**
     * A holder's listener is reused across binds, so the position it writes to always follows the
     * most recent onBindViewHolder call for that holder.
     */
    inner class MyCustomEditTextListener: TextWatcher {
        var position: Int? = null
        var edt: EditText? = null
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * Each change goes straight into the item at the stored position. As a result, itemList
         * holds the raw typed text rather than a parsed number. Changes made before the first bind
         * are ignored because the position is still null.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (position != null) {
                itemList[position!!].referenceString = s.toString()
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

        fun upDatePosition(position: Int , edt: EditText) {
            this.position = position
            this.edt = edt
        }
    }

    override fun onRecyclerClickCallback(result: Any) {
    }


    class SaleTargetViewHolders(itemView: View, myCustomEditTextListener: MyCustomEditTextListener): RecyclerView.ViewHolder(
        itemView
    ){

        var txtSaleTarget: TextView
        var edtSaleTarget: EditText
        var myCustomEditTextListener: MyCustomEditTextListener? = null
        var imgDeleteSaleTarget: ImageButton

        init {
            txtSaleTarget = itemView.findViewById(R.id.txt_sale_target)
            edtSaleTarget = itemView.findViewById(R.id.edt_sale_target)
            this.myCustomEditTextListener = myCustomEditTextListener
            imgDeleteSaleTarget = itemView.findViewById(R.id.img_btn_delete)
            // The number input type brings up a digits-only keyboard. The watcher is added here
            // once per holder rather than on every bind, so listeners do not pile up on recycled
            // views.
            edtSaleTarget.setInputType(EditorInfo.TYPE_CLASS_NUMBER)
            this.edtSaleTarget.addTextChangedListener(myCustomEditTextListener)
        }
    }

}
