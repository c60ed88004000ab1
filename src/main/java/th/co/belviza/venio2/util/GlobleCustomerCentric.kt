/*
 * Turns keys into localized texts for customer-centric screens and maps a screen type plus a group
 * position to a header view type. A lookup in setTopicCustomerCentric first calls addList. addList
 * clears the shared topicList and refills it through initList, reading each string resource via
 * CustomerCentricRecyclerAdapter.context. The lookup then scans that list for the key. Because
 * topicList is file-level state, getTopicList exposes whatever the latest lookup built.
 * setItemType never touches topicList and works only from its two integer arguments.
 */
package th.co.belviza.venio2.util

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter
import th.co.belviza.venio2.model.eventbus.CustomerCentricKeyValueModel

/**
 * Holds key/text pairs in insertion order, and a key may occur more than once. Lookups read the
 * first entry whose key matches, so the order of the initList calls in addList decides which text
 * a repeated key resolves to.
 */
private val topicList: ArrayList<CustomerCentricKeyValueModel> = ArrayList<CustomerCentricKeyValueModel>()

/*
    Fills topicList with the localized texts, then returns the text for the given key,
    or the key itself when no text is found
 */
fun setTopicCustomerCentric(str: String): String {
    // Runs on every call and rebuilds the whole key set, so the texts reflect the current context
    // and language. The first match is returned.
    addList()
    // This list is created fresh on each call and is never null, so the isNullOrEmpty check below
    // behaves as an emptiness check.
    val list = ArrayList<CustomerCentricKeyValueModel>()
    // Scans all entries and keeps every match only to read the first.
    for (tp in topicList) {
        // Matching is exact and case-sensitive, so "Customercentric_group_all" finds nothing and
        // comes back unchanged.
        if (tp.key == str) {
            list.add(tp)
        }
    }
    // For example, an unknown key "foo" returns "foo". A known key looked up while the context is
    // null returns "", because addList stored an empty string for it.
    return if(list.isNullOrEmpty()){
        str
    }else{
        // Index 0 is the entry added earliest among all matches.
        list[0].value
    }
}

/**
 * Every call rebuilds all entries in a fixed order, and later lookups depend on that order when a
 * key repeats.
 */
private fun addList(){
    // With no context the stored value is an empty string. A key added that way resolves to empty
    // text, not to the key, until a later call rebuilds the list.
    topicList.clear()
    // The context is read again for each entry, so a context that becomes null partway through
    // leaves the later entries with empty strings.
    initList("customercentric_group_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_all) ?: "")
    initList("customercentric_group_unassigned", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_unassigned) ?: "")
    initList("customercentric_group_upcoming", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_upcoming) ?: "")
    initList("customercentric_group_new", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_new) ?: "")
    initList("customercentric_group_ongoing", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_ongoing) ?: "")
    initList("customercentric_group_unqualified", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_unqualified) ?: "")
    initList("customercentric_group_nearby", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_nearby) ?: "")
    initList("customercentric_group_upcoming", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_upcoming) ?: "")
    initList("customercentric_group_pendingconversation", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_pending_conversation) ?: "")
    initList("customercentric_group_notrecentvisit", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_notrecentvisit) ?: "")
    initList("customercentric_group_nevervisit", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_nevervisit) ?: "")
    initList("customercentric_group_norecentactivities", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_no_recent_activities) ?: "")
    // The key string and the resource name need not match. This key reads a common_ resource, and
    // callers must pass the key, not the resource name.
    initList("customercentric_group_recentlycontacted", CustomerCentricRecyclerAdapter.context?.getString(R.string.common_customer_group_recently_contected) ?: "")
    initList("customercentric_group_recentlyvisted", CustomerCentricRecyclerAdapter.context?.getString(R.string.common_customer_group_recently_visited) ?: "")

    
    //Filter option
    initList("customercentric_filter_sort_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_sort_all) ?: "")
    initList("customercentric_filter_sort_lastcreated", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_sort_lastcreated) ?: "")
    initList("customercentric_filter_sort_changestatus", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_sort_changestatus) ?: "")
    initList("customercentric_filter_sort_lastplan", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_sort_lastplan) ?: "")
    initList("customercentric_filter_sort_lastdeal", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_sort_lastdeal) ?: "")
    initList("customercentric_filter_sort_checkin", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_sort_checkin) ?: "")
    initList("customercentric_filter_sort_lastmodified", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_sort_lastmodified) ?: "")
    initList("customercentric_filter_sort_never", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_sort_never) ?: "")
    initList("customercentric_filter_sort_lastcontact", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_sort_lastcontact) ?: "")

    initList("customercentric_filter_interestin_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_interestin_all) ?: "")
    initList("customercentric_filter_sourceofleads_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.all_source_of_lead) ?: "")
    initList("customercentric_filter_owner_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_owner_all) ?: "")
    initList("customercentric_filter_status_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_status_all) ?: "")
    initList("customercentric_filter_status_active", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_status_active) ?: "")
    initList("customercentric_filter_status_inactive", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_status_inactive) ?: "")
    initList("customercentric_filter_customergroup_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_customergroup_all) ?: "")

    //Filter name
    initList("customercentric_filtername_sort", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_sort) ?: "")
    initList("customercentric_filtername_interestin", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_interestin) ?: "")
    initList("customercentric_filtername_assignto", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_assignto) ?: "")
    initList("customercentric_filtername_leadstatus", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_leadstatus) ?: "")
    initList("customercentric_filtername_sourceofleads", CustomerCentricRecyclerAdapter.context?.getString(R.string.txt_cus_redesign_topic_source_of_lead) ?: "")
    initList("customercentric_filtername_prospectstatus", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_prospectstatus) ?: "")
    initList("customercentric_filtername_customergroup", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_customergroup) ?: "")
    initList("customercentric_filtername_customerstatus", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_customerstatus) ?: "")
    initList("customercentric_filtername_customerclassification", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_customerclassification) ?: "")

    //Filter option
    initList("customercentric_filter_customerclassification_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_owner_all) ?: "")
    initList("customercentric_filter_customerclassification_none", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_customercalssification_all) ?: "")

    //Customer Type
    initList("customercentric_filter_customertype", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_customertype) ?: "")
    // This key reads the status_all resource, so it shares its text with
    // customercentric_filter_status_all.
    initList("customercentric_filter_customertype_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_status_all) ?: "")
    initList("customercentric_filter_customertype_lead", CustomerCentricRecyclerAdapter.context?.getString(R.string.text_customer_topic_lead) ?: "")
    initList("customercentric_filter_customertype_prospect", CustomerCentricRecyclerAdapter.context?.getString(R.string.text_customer_prospect) ?: "")
    initList("customercentric_filter_customertype_customer", CustomerCentricRecyclerAdapter.context?.getString(R.string.text_customer_customer) ?: "")
    // This key and customercentric_filter_customertype above read one resource, so both return the
    // same text.
    initList("customercentric_filtername_customertype", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_customertype) ?: "")


    initList("customercentric_filter_owner_none", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_customercalssification_all) ?: "")
    initList("customercentric_filter_interestin", CustomerCentricRecyclerAdapter.context?.getString(R.string.createcustomerfragment_topic_of_interest) ?: "")
    initList("customercentric_filter_customerclassification", CustomerCentricRecyclerAdapter.context?.getString(R.string.txt_topic_classification) ?: "")
    initList("customercentric_filter_customergroup", CustomerCentricRecyclerAdapter.context?.getString(R.string.txt_cus_redesign_topic_cus_group) ?: "")
    initList("customercentric_filter_customergroup", CustomerCentricRecyclerAdapter.context?.getString(R.string.createcustomerfragment_customergroup_header) ?: "")
}

/**
 * Returns the list itself, not a copy. Each lookup rebuilds it, so a change that callers make lasts
 * only until the next lookup.
 */
fun getTopicList(): ArrayList<CustomerCentricKeyValueModel> {
    // The list stays empty until the first setTopicCustomerCentric call, because only addList
    // fills it.
    return topicList
}

/**
 * Each call appends a new model without checking for an existing key, so a repeated key adds a
 * second entry rather than replacing the first.
 */
private fun initList(keys:String, values:String) {
    val model = CustomerCentricKeyValueModel()
    model.key = keys
    model.value = values
    topicList.add(model)
}

// Maps a screen type and the position of a group to its header view type
fun setItemType(typeId:Int, position:Int):Int{
    // A typeId matching no branch skips the when entirely and reaches the final return 0.
    when(typeId) {
        // This branch accepts positions 0 to 7. For example, setItemType(11100, 4) returns
        // TYPE_CUSTOMER_CENTRIC_UNQUALIFIED and setItemType(11100, 8) returns 0.
        11100 -> {
                return when (position) {
                    0 -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ALL
                    1 -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UNASSIGNED
                    2 -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NEW
                    3 -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING
                    // The order differs by type. Here unqualified is position 4 and upcoming is 5,
                    // while under 11200 they are 3 and 4, so one position can name different
                    // groups across types.
                    4 -> ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED
                    5 -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UP_COMING
                    6 -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_PENDING_CONVERSATION
                    7 -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NO_RECENT_ACTIVITIES
                    else -> 0
                }
        }
        // This branch accepts positions 0 to 5. For example, setItemType(11200, 3) gives
        // TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED and setItemType(11200, 6) gives 0.
        11200 -> {
            return when(position) {
                0 -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ALL
                1 -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_NEW
                2 -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ONGOING
                3 -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED
                4 -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UPCOMING
                5 -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_PENDING_CONVERSATION
                else -> 0
            }
        }
        // This branch accepts positions 0 to 6. For example, setItemType(11300, 1) gives
        // TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY and a negative position gives 0.
        11300 -> {
                return when(position) {
                    0 -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_ALL
                    1 -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY
                    2 -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING
                    3 -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED
                    4 -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED
                    5 -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_CONTACT
                    6 -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_VISIT
                    else -> 0
                }
        }
    }

    // Both an unknown typeId and an out-of-range position end in 0, so a caller cannot tell the
    // two cases apart from the result.
    return 0
}
