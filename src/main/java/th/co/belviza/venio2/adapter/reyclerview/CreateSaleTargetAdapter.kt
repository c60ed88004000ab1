/*
 * Lists sale target rows, each with a period label, a numeric target field and a delete button.
 * Each view holder owns one TextWatcher, made in onCreateViewHolder. The watcher is an inner
 * class, so it writes typed text straight into the adapter's itemList. onBindViewHolder first
 * points the holder's watcher at the new position and only then sets the field text, so the
 * formatted value is written back to that item's referenceString. The label format follows the
 * user's INTERVAL_TARGET preference (quarter, month or year). When there are several rows, only
 * the last row shows its delete button.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.toStringDateTime

class CreateSaleTargetAdapter : RecyclerView.Adapter<CreateSaleTargetAdapter.SaleTargetViewHolder>(),
    OnRecyclerClickCallback<Any> {
    /**
     * onBindViewHolder casts every element to InputStyleHintOverItem.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    /**
     * One listener is shared by every row's delete button, so it receives the clicked button view
     * and no position.
     */
    var onDeleteTarget: View.OnClickListener? = null
    /**
     * quarter and year are overwritten on each quarterly bind, so they hold the values from the
     * most recently bound row.
     */
    var quarter = 0
    var count = 0
    var year: String = ""
    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: SaleTargetViewHolder, position: Int) {
        // A null element throws NullPointerException here; an element of another type throws
        // ClassCastException from the cast.
        val item = itemList[position] as InputStyleHintOverItem?
            ?: throw NullPointerException("null cannot be cast to non-null type th.co.belviza.venio2.adapter.model.InputStyleHintOverItem")
        val myCustomEditTextListener: MyCustomEditTextListener? = holder.myCustomEditTextListener
        // This must run before setText below; otherwise a recycled holder's watcher would write
        // the new text into the row it showed before.
        myCustomEditTextListener?.upDatePosition(position, holder.edtSaleTarget)
        try {
            // The value is rounded to a whole number and, through the watcher, written back to the
            // item: "1234.56" is stored as "1235". Text that does not parse clears the field.
            holder.edtSaleTarget.setText(item.referenceString?.let { String.format("%.0f", it.toDouble()) } ?: "")
        } catch (_: java.lang.Exception) {
            holder.edtSaleTarget.setText("")
        }
        // A zero or empty value shows a black "0" hint instead; setText("") also goes through the
        // watcher, so a stored "0" becomes "".
        if (holder.edtSaleTarget.getText().toString() == "0" || holder.edtSaleTarget.getText().toString() == "" || holder.edtSaleTarget == null) {
            holder.edtSaleTarget.setText("")
            holder.edtSaleTarget.hint = "0"
            holder.edtSaleTarget.setHintTextColor(Color.BLACK)
        }
        val preferences = AppStorage.getUserInfo().preferences
        // The preference text is parsed with toInt, so a non-numeric value throws
        // NumberFormatException; if it is missing or matches no interval, this bind sets no label.
        val preferenceIntervalTarget: String? =  preferences?.get(AppEnumerator.Preference.INTERVAL_TARGET.getTextId())
        if (preferenceIntervalTarget != null && preferenceIntervalTarget.toInt() == AppEnumerator.Interval.QUARTER.getId()) {
            // The `!!` throws if dateStart is null. The quarter uses integer division: a parsed
            // value of 7 gives 7 / 3 + 1 = 3, and values 0 to 11 give quarters 1 to 4.
            val finalLEGEND_CONDITION_VALUE: Int = item.dateStart?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.QUARTERLY.getRawValue()
            )?.toInt()!!
            quarter = finalLEGEND_CONDITION_VALUE / 3 + 1
            // A null dateStart makes this the text "null".
            year =
                item.dateStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.YEARLY.getRawValue()).toString()
            // A quarter outside 1 to 4 leaves the label as it was.
            when (quarter) {
                1 -> holder.txtSaleTarget.text = getString(R.string.text_quarter) + " 1 - " + year
                2 -> holder.txtSaleTarget.text = getString(R.string.text_quarter) + " 2 - " + year
                3 -> holder.txtSaleTarget.text = getString(R.string.text_quarter) + " 3 - " + year
                4 -> holder.txtSaleTarget.text = getString(R.string.text_quarter) + " 4 - " + year
                else -> {}
            }
        } else if (preferenceIntervalTarget != null && preferenceIntervalTarget.toInt() == AppEnumerator.Interval.MONTH.getId()) {
            // The empty-string concatenation turns a null date into the text "null" in the label.
            holder.txtSaleTarget.text = "" + item.dateStart?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.MONTHLY.getRawValue()
            ) + ""
        } else if (preferenceIntervalTarget != null && preferenceIntervalTarget.toInt() == AppEnumerator.Interval.YEAR.getId()) {
            holder.txtSaleTarget.text = "" + item.dateStart?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.YEARLY.getRawValue()
            ) + ""
        }
        //ถ้ามีเป้า 1 ปี A, B, และ C ให้ซ่อนปุ่ม A, B ไว้
        if (itemList.size == 1) {                   // มีรายการเดียว ให้ซ่อนปุ่มลบ
            holder.imgDeleteSaleTarget.visibility = View.INVISIBLE
        } else if (position == itemList.size - 1) { // รายการสุดท้ายให้แสดงปุ่มลบ
            holder.imgDeleteSaleTarget.visibility = View.VISIBLE
        } else {                                    // รายการอื่นให้ซ่อนปุ่มลบ
            holder.imgDeleteSaleTarget.visibility = View.INVISIBLE
        }
        // Set on every bind, whether the button is visible or not.
        holder.imgDeleteSaleTarget.setOnClickListener(onDeleteTarget)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleTargetViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_style_target_value, parent, false)
        // One watcher per holder, kept for the holder's whole life.
        val myCustomEditTextListener = MyCustomEditTextListener()
        return SaleTargetViewHolder(view, myCustomEditTextListener)
    }

    /**
     * Empty implementation; callbacks to this adapter have no effect.
     */
    override fun onRecyclerClickCallback(result: Any) {

    }

    class SaleTargetViewHolder(itemView: View, myCustomEditTextListener: MyCustomEditTextListener) :
        RecyclerView.ViewHolder(itemView) {
        var txtSaleTarget: TextView
        var edtSaleTarget: EditText

        var myCustomEditTextListener: MyCustomEditTextListener? = null
        var imgDeleteSaleTarget: ImageButton

        init {
            txtSaleTarget = itemView.findViewById(R.id.txt_sale_target)
            edtSaleTarget = itemView.findViewById(R.id.edt_sale_target)
            this.myCustomEditTextListener = myCustomEditTextListener
            imgDeleteSaleTarget = itemView.findViewById(R.id.img_btn_delete)
            // Limits input to digits, so the text the watcher writes back holds no sign or decimal
            // point.
            edtSaleTarget.setInputType(InputType.TYPE_CLASS_NUMBER)
            // Added only once, at creation, so rebinding never stacks a second watcher on the same
            // field.
            edtSaleTarget.addTextChangedListener(myCustomEditTextListener)
        }
    }

    inner class MyCustomEditTextListener : TextWatcher {
        /**
         * Stays null until the first bind; text changes made before then are not written to any
         * item.
         */
        var position: Int? = null
        var edt: EditText? = null
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (position != null) {
                // Each change writes the field's whole current text, not the changed part, into
                // the item at the last bound position.
                itemList[position!!].referenceString = s.toString()
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

        fun upDatePosition(position: Int, edt: EditText) {
            this.position = position
            this.edt = edt
        }
    }
}
