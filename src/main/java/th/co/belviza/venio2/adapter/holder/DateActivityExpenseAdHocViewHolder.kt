/*
 * Binds one date/activity/expense row and turns taps on its two edit fields into listener
 * callbacks that carry the row's adapter position. The holder looks up its views once, registers
 * itself as the click handler on the date and activity fields, and onClick tells the two apart by
 * view id.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.listener.OnDateActivityExpenseAdHocListener

class DateActivityExpenseAdHocViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Assigned after construction; while it is null, taps on the edit fields are silently ignored.
     */
    var listener: OnDateActivityExpenseAdHocListener? = null

    var ctvDate: CustomTextView? = null
    var ctvActivity: CustomTextView? = null
    var ctvExpense: CustomTextView? = null

    var edtDate: EditText? = null
    var edtActivity: EditText? = null

    init {
        ctvDate = itemView.findViewById(R.id.ctv_date_dateactivity_expenseadhoc)
        ctvActivity = itemView.findViewById(R.id.ctv_activity_dateactivity_expenseadhoc)
        ctvExpense = itemView.findViewById(R.id.ctv_expense_dateactivity_expenseadhoc)
        edtDate = itemView.findViewById(R.id.edt_date_dateactivity_expenseadhoc)
        edtActivity = itemView.findViewById(R.id.edt_activity_dateactivity_expenseadhoc)

        // The three text views get no handler, so only these two fields report taps.
        edtDate?.setOnClickListener(this)
        edtActivity?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if(v?.id == edtDate?.id) {
            listener?.onDateEditTextClick(v, adapterPosition)
        } else if(v?.id == edtActivity?.id) {
            listener?.onActivityEditTextClick(v, adapterPosition)
        }
    }


}
