/*
 * Copies each new next step list from the view model's LiveData into its adapter and redraws the
 * whole list.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel

class NextStepObserver<T>(private val viewModel: CreateDealViewModel) : Observer<ArrayList<BaseItem>> {

    override fun onChanged(t: ArrayList<BaseItem>?) {
        // A null list clears the adapter by becoming an empty one.
        viewModel.rcvNextStepAdapter.itemList = t ?: arrayListOf()
        viewModel.rcvNextStepAdapter.notifyDataSetChanged()
    }
}
