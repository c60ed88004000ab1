/*
 * Builds the option lists for customer filter menus, keyed by each menu's default label. Three
 * menus are fixed enum values; the group menu starts with an "all groups" entry followed by each
 * customer group name. The lists live in one shared HashMap that is refilled on every request and
 * returned as is.
 */
package th.co.belviza.venio2.util

import android.content.Context

import java.util.ArrayList
import java.util.HashMap

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.CustomerGroupModel

object FilterTypeUtil {

    private var test: String? = null
    private var listOfFilter = HashMap<String, ArrayList<String>>()

    private fun mapFilter(customerGroupList: ArrayList<CustomerGroupModel>?) {
        listOfFilter[AppEnumerator.Filter.ALL.defaultValue] = ArrayList<String>().apply {
            add(AppEnumerator.Filter.ALL.value)
            add(AppEnumerator.Filter.LEAD.value)
            add(AppEnumerator.Filter.PROSPECT.value)
            add(AppEnumerator.Filter.CUSTOMER.value)
        }
        listOfFilter[AppEnumerator.Filter.NO_FILTER.defaultValue] = ArrayList<String>().apply {
            add(AppEnumerator.Filter.NO_FILTER.value)
            add(AppEnumerator.Filter.RECENTLY_CREATED.value)
            add(AppEnumerator.Filter.RECENTLY_PLANNED.value)
            add(AppEnumerator.Filter.RECENTLY_VISITED.value)
            add(AppEnumerator.Filter.RECENTLY_MODIFIED.value)
            add(AppEnumerator.Filter.NEVER_VISITED.value)
        }
        // This menu and the group menu are keyed by .value, while the first two are keyed by
        // .defaultValue.
        listOfFilter[AppEnumerator.Filter.ACTIVE.value] = ArrayList<String>().apply {
            add(AppEnumerator.Filter.ACTIVE.value)
            add(AppEnumerator.Filter.IN_ACTIVE.value)
        }
        listOfFilter[AppEnumerator.Filter.ALL_GROUP.value] = ArrayList<String>().apply {
            add(AppEnumerator.Filter.ALL_GROUP.value)
            // A null group list leaves only the ALL_GROUP entry. A group with no name appears as
            // "-", so duplicates of "-" are possible.
            customerGroupList?.forEach {
                add(it.customerGroupName ?: "-")
            }
        }
    }

    fun getContext(): Context? {
        return ApplicationContext.instance.mContext
    }

    /**
     * Each call overwrites the four entries in the same map instance. Any map a caller kept from
     * an earlier call therefore changes too, including its group list.
     */
    fun getFilterList(customerGroupList: ArrayList<CustomerGroupModel>?): HashMap<String, ArrayList<String>> {
        mapFilter(customerGroupList)
        return listOfFilter
    }
}
