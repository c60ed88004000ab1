/*
 * Team variant of the work-in tab. It is created with a memberId argument and hides the work-in
 * button after the parent's setup. It turns month groups into a flat list of header and work-in
 * items.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.View

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.WorkInGroupModel
import th.co.belviza.venio2.util.toStringDateTime

class TabTeamActivityMyWorkInFragment : TabActivityMyWorkInFragment() {

    companion object {
        fun newInstance(memberId: String?) = TabTeamActivityMyWorkInFragment().apply {
            arguments = Bundle().apply {
                putString("memberId", memberId)
            }
        }
    }

    override fun initial(saveInstanceState: Bundle?) {
        super.initial(saveInstanceState)
        // The ?. skips this step when getFabWorkIn returns null.
        getFabWorkIn()?.visibility = View.GONE
    }

    /**
     * Each group adds a header holding its month formatted with FORMAT_12, or "-" when the month
     * is null, followed by one work-in item per activity. For example, groups with 3 and 0
     * activities give 5 items, and null data gives an empty list.
     */
    override fun listDataBuilder(data: ArrayList<WorkInGroupModel>?): ArrayList<BaseItem> {
        val list: ArrayList<BaseItem> = arrayListOf()

        data?.let {
            it.forEach { item ->
                val month = item.month?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_12.rawValue) ?: "-"
                list.add(
                    ItemConverter.createMyActivityHeader(
                        month,
                        null,
                        R.color.colorDefaultBackground,
                        null
                    )
                )
                item.activities?.forEach { item ->
                    list.add(ItemConverter.createWorkIn(item, false))
                }
            }
        }
        return list
    }
}
