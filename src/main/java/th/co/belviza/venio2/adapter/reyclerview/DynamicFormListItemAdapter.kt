/*
 * Shows a list of FormModel entries, each as a dynamic form item titled with the model's name.
 * Every row uses one layout and holder, and onBindViewHolder passes each model to setDataFormItem,
 * which sets the title, clears the required marker and installs a click handler. Tapping a row
 * hands its FormModel to onClickedFormItem if one is set.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.DynamicFormListItemViewHolder
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.FormModel

class DynamicFormListItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<FormModel> = ArrayList()
    /**
     * Read at tap time rather than at bind time, so setting it later still applies to rows already
     * on screen.
     */
    var onClickedFormItem: OnRecyclerClickCallback<FormModel>? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        if (holder is DynamicFormListItemViewHolder) {
            setDataFormItem(holder, position, model)
        }
    }

    private fun setDataFormItem(holder: DynamicFormListItemViewHolder, position: Int, b: FormModel) {
        val dynamicFormItem = holder.dynamicFormItem
        dynamicFormItem?.setTitle(b.name.toString())
        // Every row is shown as not required, whatever the model holds.
        dynamicFormItem?.isRequireField(false)
        dynamicFormItem?.onFormItemClickListener = {
           onClickedFormItem?.let{
               it.onRecyclerClickCallback(b)
           }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DynamicFormListItemViewHolder((LayoutInflater.from(parent.context).inflate(R.layout.item_form_list_adapter, parent, false)))
    }
}
