/*
 * Binds a fixed list of DummyContent.DummyItem into rows, one row per list entry. Each row shows
 * the item's id and content text in two TextViews that its ViewHolder looks up once.
 */
package th.co.belviza.venio2.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.dummy.DummyContent

/**
 * [RecyclerView.Adapter] that can display a [DummyContent.DummyItem].
 */
class MyItemRecyclerViewAdapter(
    private val values: List<DummyContent.DummyItem>
) : RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder>()  {

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.idView.text = item.id
        holder.contentView.text = item.content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Every row inflates fragment_search_customer, which must contain the item_number and
        // content views that the ViewHolder looks up.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_search_customer, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val idView: TextView = view.findViewById(R.id.item_number)
        val contentView: TextView = view.findViewById(R.id.content)

        /**
         * For debug output, appends the row's current content text in quotes to the default holder
         * description.
         */
        override fun toString(): String {
            return super.toString() + " '" + contentView.text + "'"
        }
    }
}
