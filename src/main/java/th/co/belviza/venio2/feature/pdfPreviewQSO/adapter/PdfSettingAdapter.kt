/*
 * Shows a list of ReportSettingView entries as checkbox rows in a RecyclerView, each with a label
 * and a checked state. Callers fill the list through addItem, addItemList or clearItemList, and
 * each of these redraws every row. A tap on a row's checkbox goes to onItemClickListener with that
 * row's item. Calls to onItemRecyclerClick are passed on to an optional listener and, when the
 * position is inside the list, to onRecyclerClickCallback with the item at that position.
 */
package th.co.belviza.venio2.feature.pdfPreviewQSO.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.feature.pdfPreviewQSO.dataView.ReportSettingView
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

class PdfSettingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {

    var list = arrayListOf<ReportSettingView>()
    internal var onItemClickListener: (ReportSettingView) -> Unit = { }

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    /**
     * The outer listener is called before the item lookup, so it still runs when the position is
     * out of range.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        if (onItemRecyclerClick != null) {
            onItemRecyclerClick!!.onItemRecyclerClick(v, pos)
        }

        try {

            if (onRecyclerClickCallback != null) {
                val item = list[pos!!]

                onRecyclerClickCallback!!.onRecyclerClickCallbackWithAdapterPosition(
                    item,
                    pos
                )
            }

        } catch (e: IndexOutOfBoundsException) {
            Log.e("Exception", e.message.toString())
        }
    }

    var onRecyclerClickCallback: OnRecyclerClickCallback<ReportSettingView>? = null


    fun addItem(item: ReportSettingView) {
        list.add(item)
        notifyDataSetChanged()
    }

    fun addItemList(list: ArrayList<ReportSettingView>) {
        // This keeps the caller's list object, so later changes the caller makes to it show up
        // only after the next notify.
        this.list = list
        notifyDataSetChanged()
    }

    fun clearItemList() {
        this.list.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (holder is CheckItemViewHolder) {
            holder.bind(item, onItemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_checklist, parent, false)
        return CheckItemViewHolder(view)

    }

    class CheckItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun setEventListener(
            view: ReportSettingView,
            function: (ReportSettingView) -> Unit
        ) {
            itemView.findViewById<CheckBox>(R.id.cbItemCheck).setOnClickListener {
                function.invoke(view)
            }
        }

        private fun setView(item: ReportSettingView) {
            itemView.findViewById<CheckBox>(R.id.cbItemCheck).isChecked = item.isChecked
            itemView.findViewById<TextView>(R.id.tvLabel).text = item.name
        }

        /**
         * The click listener is set again on every bind, so a recycled row reports the item it
         * shows now. Setting isChecked from code does not fire the click listener.
         */
        fun bind(item: ReportSettingView, onItemClickListener: (ReportSettingView) -> Unit) {
            setEventListener(item, onItemClickListener)
            setView(item)
        }

    }
}
