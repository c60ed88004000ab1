/*
 * Shows a list of contracts: every view type inflates item_user_contract into a ListItemContract
 * holder. onBindViewHolder casts the item at the position to ContractModel and fills the row's
 * text views. Missing fields are handled per view. Null dates become empty sides of the range, and
 * an empty customer or description hides its row. A null value shows a zero amount. The adapter
 * sets itself as each holder's click receiver at bind time.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.util.toStringDateTimeFromString
import th.co.belviza.venio2.util.toStringDecimal

class TabUserContractRecycleViewAdapter: BaseAdapter() {
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    // onCreateViewHolder only ever returns ListItemContract, so this branch handles every row. The
    // cast throws if an item is not a ContractModel.
    when(holder) {
      is TabUserContractViewHolder.ListItemContract -> {
        val item = itemList[position] as ContractModel
        setupListItemContract(holder, item)
        holder.apply {
          onItemRecyclerClick = this@TabUserContractRecycleViewAdapter
        }
      }

    }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      ItemType.TYPE_TAB_CONTRACT -> {
        TabUserContractViewHolder.ListItemContract(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_user_contract,
                parent,
                false
            )
        )
      }

      else -> {
        // An unknown view type falls back to the same contract layout instead of failing.
        TabUserContractViewHolder.ListItemContract(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_user_contract,
                parent,
                false
            )
        )

      }
    }
  }

  private fun setupListItemContract(holder: TabUserContractViewHolder.ListItemContract, item: ContractModel) {
    holder.tvTopicSubject.text = item.contractName ?: ""
    holder.tvContractNo.text = item.contractNo ?: ""
    // Each date is parsed with FORMAT_8 and rewritten with FORMAT_17. A null date becomes an empty
    // side, so two null dates give " - ".
    holder.tvDatetime.text =
        "${item.dateStart?.toStringDateTimeFromString(
            AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue,
            AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue
        ) ?: ""} - ${item.dateEnd?.toStringDateTimeFromString(
            AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue,
            AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue
        ) ?: ""}"
    // Assigned with no empty-string fallback, unlike the other text fields.
    holder.tvType.text = item.contractTypeName

    // An empty or null customer name hides the company row. A non-empty one shows it and sets the text.
    if (item.customerName.isNullOrEmpty()) {
      holder.tvCompanyName.visibility = View.GONE
    }else{
      holder.tvCompanyName.visibility = View.VISIBLE
      holder.tvCompanyName.text = item.customerName
    }

    // A null value shows a fixed "฿ 0" without applying the decimal pattern. A present value is
    // formatted with a two-digit optional pattern after the baht sign.
    if (item.contractValue == null) {
      holder.tvValue.text = "฿ 0"
    }else{
      holder.tvValue.text =
          "฿ ${item.contractValue?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
    }

    // Same visibility rule as the company row: empty or null hides the view, and other text shows
    // it.
    if (item.description.isNullOrEmpty()) {
      holder.tvDescription.visibility = View.GONE
    }else{
      holder.tvDescription.visibility = View.VISIBLE
      holder.tvDescription.text = item.description
    }

  }

  /**
   * Groups the holder classes used by this adapter under one name.
   */
  object TabUserContractViewHolder {

    /**
     * Every view field is lateinit and tied to a layout id by BindView. Reading a field before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    class ListItemContract(itemView: View): BaseViewHolder(itemView) {
      @BindView(R.id.lin_item_list_contract)
      lateinit var linItemListContract: LinearLayout

      @BindView(R.id.tv_topic_subject)
      lateinit var tvTopicSubject: TextView
      @BindView(R.id.tv_contract_no)
      lateinit var tvContractNo: TextView
      @BindView(R.id.tv_datetime)
      lateinit var tvDatetime: TextView
      @BindView(R.id.tv_company_name)
      lateinit var tvCompanyName: TextView
      @BindView(R.id.tv_value)
      lateinit var tvValue: TextView
      @BindView(R.id.tv_type)
      lateinit var tvType: TextView
      @BindView(R.id.tv_description)
      lateinit var tvDescription: TextView

    }
  }

}
