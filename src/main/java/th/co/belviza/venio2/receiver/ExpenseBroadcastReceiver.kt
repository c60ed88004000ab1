/*
 * Decodes an expense broadcast into public fields: a detail model sent as JSON text, a flag for a
 * missing expense id, and a total amount.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.gson.Gson

import th.co.belviza.venio2.model.ExpenseDetailModel

open class ExpenseBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_EXPENSE_RECEIVER = "com.expense.receiver"
    }

    enum class KEY(val value: String) {
        EXPENSE_DETAIL_MODEL("expenseDetailModel"),
        IS_NO_EXPENSE_ID("isNoExpenseID"),
        TOTAL_EXPENSE("totalExpense")
    }

    enum class EVENT(val id: Int) {
        FINISH(1)
    }

    var expenseDetailModel : ExpenseDetailModel? = null
    var isNoExpenseId : Boolean? = null
    var totalExpense: Double? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent != null) {
            // The model arrives as a JSON string, not a Parcelable. If the extra is absent, Gson
            // returns null for the null string, and malformed JSON throws from onReceive.
            expenseDetailModel =
                Gson().fromJson(
                    intent.getStringExtra(KEY.EXPENSE_DETAIL_MODEL.value),
                    ExpenseDetailModel::class.java
                )
            isNoExpenseId = intent.getBooleanExtra(KEY.IS_NO_EXPENSE_ID.value, false)
            // A missing total reads as 0.0, so zero cannot be told apart from an absent value.
            totalExpense = intent.getDoubleExtra(KEY.TOTAL_EXPENSE.value, 0.0)
        }
    }
}
