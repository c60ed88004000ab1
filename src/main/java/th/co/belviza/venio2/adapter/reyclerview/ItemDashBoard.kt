/*
 * Shows a dashboard list of time-attendance days, one item_dashboard row each. Binding casts each
 * BaseItem to TimeAttendanceDateModel and wires the row's icon to open CreateLeaveActivity with
 * that day attached.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateLeaveActivity
import th.co.belviza.venio2.adapter.holder.DashboardItemViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.empeo.TimeAttendanceDateModel

class ItemDashBoard : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mContext: Context? = null

    var itemList: ArrayList<BaseItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard, parent, false)
        return DashboardItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every entry in itemList must be a TimeAttendanceDateModel, because any other BaseItem
        // makes this cast throw before the holder type is checked.
        val item = itemList[position] as TimeAttendanceDateModel
        when (holder) {
            is DashboardItemViewHolder -> setupItemTypeA(holder, item)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    private fun setupItemTypeA(holder: DashboardItemViewHolder, item: TimeAttendanceDateModel) {
        holder.tvDetail?.text = "workin"

        // The listener captures the item bound at this moment. A recycled holder gets a new
        // listener, carrying its new item, on each bind.
        holder.linIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var intent = Intent(holder.linIcon!!.context, CreateLeaveActivity::class.java)
                intent.putExtra("timeAttendanceModel", item)
                holder.linIcon!!.context?.startActivity(intent)
            }
        })
    }

}
