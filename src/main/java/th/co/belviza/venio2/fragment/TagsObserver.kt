/*
 * Refreshes the tags adapter from the observed list, and shows the tag label and the tag list only
 * while at least one tag exists.
 */
package th.co.belviza.venio2.fragment

import android.view.View
import androidx.lifecycle.Observer
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel

class TagsObserver<T>(private val viewModel: CreateDealViewModel, val fragment: CreateDealFragment) :
    Observer<ArrayList<BaseItem>> {

    override fun onChanged(t: ArrayList<BaseItem>?) {
        viewModel.rcvTagsAdapter.itemList = t ?: arrayListOf()
        viewModel.rcvTagsAdapter.notifyDataSetChanged()
        // Null and empty lists both hide the two views with GONE, so they take up no layout space.
        if (t.isNullOrEmpty()) {
            fragment.bindingView.ctvTag.visibility = View.GONE
            fragment.bindingView.rcvTag.visibility = View.GONE
        } else {
            fragment.bindingView.ctvTag.visibility = View.VISIBLE
            fragment.bindingView.rcvTag.visibility = View.VISIBLE
        }
    }
}
