/*
 * Shows one row per form model, each rendered by a shared FormItem view that shows the form's
 * title, whether it is required, and whether it has values. Every change to the list, whether
 * appending, replacing or clearing, redraws all rows through notifyDataSetChanged. A row tap
 * reports the bound model to onItemClickListener, which the owner sets before or after attaching
 * the adapter.
 */
package th.co.belviza.venio2.feature.checkin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velreria.uicomponent.FormItem
import th.co.belviza.venio2.R
import th.co.belviza.venio2.model.FormModel

class FormListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each position maps straight to an index here, so getItemCount and onBindViewHolder stay in
     * step only while the list is changed through the methods below.
     */
    var items: ArrayList<FormModel> = arrayListOf()
    internal var onItemClickListener: (item: FormModel) -> Unit = {}

    fun addItem(item: FormModel) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addItemList(list: ArrayList<FormModel>) {
        // Keeps the caller's list object rather than a copy, so later changes the caller makes to
        // that list show up here after the next redraw.
        this.items = list
        notifyDataSetChanged()
    }

    fun clearItemList() {
        // Empties the current list in place, so a list handed over through addItemList is emptied
        // for its owner as well.
        this.items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        // onCreateViewHolder only ever builds FormViewHolder, so every row reaches bind; viewType
        // is ignored.
        when (holder) {
            is FormViewHolder -> holder.bind(model, onItemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pu_form, parent, false)
        return FormViewHolder(view)
    }

    class FormViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun setEventListener(model: FormModel, onItemClickListener: (item: FormModel) -> Unit) {
            // Replaces the row's click handler on every bind, so a recycled view reports the model
            // it currently shows, not an earlier one.
            itemView.findViewById<FormItem>(R.id.formItem).onFormItemClickListener = {
                onItemClickListener(model)
            }
        }

        private fun setView(item: FormModel) {
            itemView.findViewById<FormItem>(R.id.formItem).setTitle(item.name.toString())

            // isRequired must be non-null here, or the !! throws during binding.
            if (item.isRequired!!) {
                itemView.findViewById<FormItem>(R.id.formItem).isRequireField(true)
            } else {
                itemView.findViewById<FormItem>(R.id.formItem).isRequireField(false)
            }

            // A form counts as checked only when formValues is non-null and has at least one
            // entry; null and empty both show unchecked.
            if (item.formValues != null && item.formValues!!.isNotEmpty()) {
                itemView.findViewById<FormItem>(R.id.formItem).isChecked(true)
            } else {
                itemView.findViewById<FormItem>(R.id.formItem).isChecked(false)
            }
        }

        fun bind(item: FormModel, onItemClickListener: (item: FormModel) -> Unit) {
            setView(item)
            setEventListener(item, onItemClickListener)
        }

    }
}
