/*
 * Renders an expense detail screen as a mixed list of BaseItem entries, with one view type per
 * kind of item. getItemViewType takes each entry's itemType, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder sends each holder to a setup method that casts
 * the entry to its model class. Attachment entries get their own flexbox-laid-out
 * TagAttachmentRecyclerAdapter, whose image clicks are passed up through onImageClickCallback.
 * itemList is public and mutable, and this class never calls any notify method itself.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.ActiveExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.ExpenseRemarkViewHolder
import th.co.belviza.venio2.adapter.holder.RecyclerViewViewHolder
import th.co.belviza.venio2.adapter.holder.TotalExpenseViewHolder
import th.co.belviza.venio2.adapter.model.ActiveExpenseItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ExpenseRemarkItem
import th.co.belviza.venio2.adapter.model.RecyclerViewItem
import th.co.belviza.venio2.adapter.model.TotalExpenseItem
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil

class ExpenseDetailRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemList = ArrayList<BaseItem>()
    private val context = ApplicationContext.instance.mContext
    var onImageClickCallback: OnRecyclerClickCallback<Any>? = null

    /**
     * itemType must be non-null, or the !! throws. Its value must also be one of the four ItemType
     * constants handled in onCreateViewHolder, which throws for anything else.
     */
    override fun getItemViewType(position: Int): Int = itemList[position].itemType!!

    override fun getItemCount(): Int = itemList.size

    /**
     * The holder class comes from the entry's own itemType, so each entry's model class must agree
     * with its itemType. An entry typed TYPE_TOTAL_EXPENSE that is not a TotalExpenseItem fails
     * the cast with ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listData = itemList[position]
        if (holder is TotalExpenseViewHolder) {
            setupTotalExpense(holder, listData as TotalExpenseItem)
        }

        if (holder is ActiveExpenseViewHolder) {
            setupActiveExpense(holder, listData as ActiveExpenseItem)
        }

        if (holder is RecyclerViewViewHolder) {
            setupRecyclerView(holder, listData as RecyclerViewItem)
        }

        if (holder is ExpenseRemarkViewHolder) {
            setupExpenseRemark(holder, listData as ExpenseRemarkItem)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        when (viewType) {

            ItemType.TYPE_TOTAL_EXPENSE -> {
                val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_total_expense, parent, false)
                holder = TotalExpenseViewHolder(view)
            }

            ItemType.TYPE_ACTIVE_EXPENSE -> {
                val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_active_expense, parent, false)
                holder = ActiveExpenseViewHolder(view)
            }

            ItemType.TYPE_RECYCLERVIEW -> {
                val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recyclerview, parent, false)
                holder = RecyclerViewViewHolder(view)
            }

            ItemType.TYPE_EXPENSE_REMARK -> {
                val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_expense_remark, parent, false)
                holder = ExpenseRemarkViewHolder(view)
            }

            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }

        return holder
    }

    /**
     * If either needGroup1 or needGroup2 is set, both groups are shown. For example,
     * needGroup1=true and needGroup2=false still makes clGroup2 visible and fills it with title2,
     * value2 and unit2 as they are. Holders are recycled, so each group gets an explicit VISIBLE
     * or GONE on every bind: groups 3 and 4 are shown in the first checks and hidden in the later
     * ones.
     */
    private fun setupActiveExpense(holder: ActiveExpenseViewHolder, item: ActiveExpenseItem) {
        // typeId must be non-null here, unlike in setupExpenseRemark, which checks it first.
        holder.imvCategory?.setImageResource(AppStorage.getActiveExpenseIconWithId(item.typeId!!))
        if (item.needGroup1 || item.needGroup2) {
            holder.clGroup1?.visibility = View.VISIBLE
            holder.clGroup2?.visibility = View.VISIBLE
            holder.tvTitle1?.text = item.title1
            holder.tvTitle2?.text = item.title2

            holder.tvValue1?.text = item.value1
            holder.tvValue2?.text = item.value2

            holder.tvUnit1?.text = item.unit1
            holder.tvUnit2?.text = item.unit2


        } else {
            holder.clGroup1?.visibility = View.GONE
            holder.clGroup2?.visibility = View.GONE
        }

        if (item.needGroup3) {
            holder.clGroup3?.visibility = View.VISIBLE
            holder.tvTitle3?.text = item.title3
            holder.tvValue3?.text = item.value3
            holder.tvUnit3?.text = item.unit3
        }

        if (item.needGroup4) {
            holder.clGroup4?.visibility = View.VISIBLE
            holder.tvTitle4?.text = item.title4
            holder.tvValue4?.text = item.value4
            holder.tvUnit4?.text = item.unit4
        }

        if (!item.needGroup3) {
            holder.clGroup3?.visibility = View.GONE
        }
        if (!item.needGroup4) {
            holder.clGroup4?.visibility = View.GONE
        }

    }


    /**
     * A fresh inner adapter and layout manager are made on every bind, so a recycled holder keeps
     * nothing from its previous entry.
     */
    private fun setupRecyclerView(holder: RecyclerViewViewHolder, item: RecyclerViewItem) {
        val mAdapter = TagAttachmentRecyclerAdapter()
        // Adds 16dp of bottom padding, converted to pixels. The application-wide context must
        // already be set, or the !! throws.
        holder.rcvData?.setPadding(0, 0, 0, ConvertUnitUtil.convertDpToPixel(16F, context!!).toInt())
        // The entry must carry a non-null attachment list.
        mAdapter.itemList = item.itemList!!
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        // Rows wrap the tags horizontally and centre each line.
        manager.justifyContent = JustifyContent.CENTER
        holder.rcvData?.layoutManager = manager
        holder.rcvData?.adapter = mAdapter


        // Forward image clicks from the nested attachment list
        mAdapter.onImageClickCallback = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                onImageClickCallback?.onRecyclerClickCallback(result)
            }
        }
    }

    /**
     * The icon is set only when typeId is present. Title and remark are always overwritten.
     */
    private fun setupExpenseRemark(holder: ExpenseRemarkViewHolder, item: ExpenseRemarkItem) {
        if (item.typeId != null) {
            holder.imvCategory?.setImageResource(AppStorage.getActiveExpenseIconWithId(item.typeId!!))
        }
        holder.tvTitle?.text = item.title1
        holder.tvRemark?.text = item.remark
    }

    /**
     * A null total is replaced by "0.0" and written back into the item itself, so the model is
     * changed on its first bind.
     */
    private fun setupTotalExpense(holder: TotalExpenseViewHolder, item: TotalExpenseItem) {
        if (item.totalExpense == null) {
            item.totalExpense = "0.0"
        }
        holder.tvTotalExpense?.text = item.totalExpense
    }

}
