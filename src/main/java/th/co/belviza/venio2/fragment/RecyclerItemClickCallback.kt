/*
 * Accepts recycler clicks on BaseItem rows with an empty handler, so each click is discarded.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

class RecyclerItemClickCallback : OnRecyclerClickCallback<BaseItem> {
    override fun onRecyclerClickCallback(result: BaseItem) {

    }

}
