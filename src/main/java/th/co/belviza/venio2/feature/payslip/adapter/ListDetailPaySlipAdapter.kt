/*
 * Shows the lines of one pay slip in a RecyclerView, as either period financial items or
 * year-to-date accumulated amounts. Each BaseItem's itemType picks the view holder, and the holder
 * type then decides which entity class the item is cast to before binding. Both holders inflate
 * the same item layout and write a name chosen from the saved user language and an amount after a
 * baht sign.
 */
package th.co.belviza.venio2.feature.payslip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pixplicity.easyprefs.library.Prefs

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.domain.entity.payslip.EmployeeAccumulateTransactionView
import th.co.belviza.venio2.domain.entity.payslip.FinancialTransactionView
import th.co.belviza.venio2.feature.payslip.adapter.viewholder.BaseItemViewHolder
import th.co.belviza.venio2.util.toStringDecimal

class ListDetailPaySlipAdapter: RecyclerView.Adapter<BaseItemViewHolder<*>>() {

    /**
     * Holds the very list passed to setDataToListDetailPaySlipAdapter, not a copy of it.
     */
    private var itemList: ArrayList<BaseItem> = arrayListOf()

    /**
     * Every item needs a non-null itemType; a null one throws here before any view holder is made.
     */
    override fun getItemViewType(position: Int): Int = itemList[position].itemType!!

    // View type 1 is income, 3 is year-to-date; anything else falls back to income
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<*> =
        when (viewType) {
            ItemType.TYPE_DETAIL_LIST_PAYSLIP_INCOME -> ListPaySlipIncomeViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_list_detail_payslip, parent,
                    false
                )
            )
            ItemType.TYPE_DETAIL_LIST_YEAR_TO_DATE -> ListPaySlipYearToDateViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_list_detail_payslip, parent,
                    false
                )
            )
            else -> ListPaySlipIncomeViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_list_detail_payslip, parent, false)
            )

        }

    override fun getItemCount(): Int = itemList.size

    /**
     * The item must be of the class its holder expects: an item whose type fell back to the income
     * holder must still be a FinancialTransactionView, or the cast throws ClassCastException; any
     * other holder type raises IllegalArgumentException.
     */
    override fun onBindViewHolder(holder: BaseItemViewHolder<*>, position: Int) {
        val item = itemList[position]
        when (holder) {
            is ListPaySlipIncomeViewHolder -> holder.bind(item as FinancialTransactionView)
            is ListPaySlipYearToDateViewHolder -> holder.bind(item as EmployeeAccumulateTransactionView)
            else -> throw IllegalArgumentException()
        }
    }

    inner class ListPaySlipIncomeViewHolder(itemView: View) :
        BaseItemViewHolder<FinancialTransactionView>(itemView) {
        /**
         * Reads the language from Prefs on every bind with a default of 0, so any value other than
         * 1, including an unset one, shows financialItemName.
         */
        override fun bind(item: FinancialTransactionView) {
            // Language 1 shows the English name
            if (Prefs.getInt(
                    "user_language",
                    0
                ) != 1
            ) {
                itemView.findViewById<TextView>(R.id.textViewDetailListPaySlip).text =
                    item.financialItemName

            } else {
                itemView.findViewById<TextView>(R.id.textViewDetailListPaySlip).text =
                    item.financialItemNameEN
            }
            // The amount is formatted by toStringDecimal with the
            // OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO pattern and placed after a baht sign and a
            // space.
            itemView.findViewById<TextView>(R.id.textViewDetailValueListPaySlip).text =
                "฿ ${item.amount.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
        }
    }

    inner class ListPaySlipYearToDateViewHolder(itemView: View) :
        BaseItemViewHolder<EmployeeAccumulateTransactionView>(itemView) {
        /**
         * Same language rule as the income holder, but takes accumulateName or accumulateNameEN
         * and accumulateAmount from the year-to-date entity.
         */
        override fun bind(item: EmployeeAccumulateTransactionView) {
            if (Prefs.getInt(
                    "user_language",
                    0
                ) != 1
            ) {
                itemView.findViewById<TextView>(R.id.textViewDetailListPaySlip).text =
                    item.accumulateName

            } else {
                itemView.findViewById<TextView>(R.id.textViewDetailListPaySlip).text =
                    item.accumulateNameEN
            }
            itemView.findViewById<TextView>(R.id.textViewDetailValueListPaySlip).text =
                "฿ ${item.accumulateAmount.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
        }
    }

    /**
     * Replaces the list without notifying the adapter, so rows change only after the owner
     * triggers a refresh.
     */
    fun setDataToListDetailPaySlipAdapter(listPaySlipView: ArrayList<BaseItem>) {
        itemList = listPaySlipView
    }
}
