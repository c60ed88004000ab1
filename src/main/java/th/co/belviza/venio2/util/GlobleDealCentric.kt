/*
 * Turns fixed string keys into display labels and maps customer-centric group codes and child
 * positions to list item types. setTopicDealCentric drives the label path: it empties
 * topicListDeal, has addList refill it through initList with labels read via
 * CustomerCentricRecyclerAdapter.context, then returns the first entry whose key matches.
 * topicListDeal is top-level mutable state shared by all three functions, so its contents reflect
 * whichever context was set at the most recent lookup. setItemTypeDeal is independent of that list
 * and only translates integer codes.
 */
package th.co.belviza.venio2.util

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter
import th.co.belviza.venio2.model.eventbus.CustomerCentricKeyValueModel

/**
 * Public and shared across the module; it is empty until the first setTopicDealCentric call and is
 * rebuilt on every later call, so a caller that reads it directly sees only the entries from the
 * latest rebuild.
 */
val topicListDeal = ArrayList<CustomerCentricKeyValueModel>()

/**
 * Fills topicListDeal in three runs (group names, filter option labels, filter heading labels);
 * the order matters because lookup returns the first key match.
 */
private fun addList() {
    // When CustomerCentricRecyclerAdapter.context is null, getString is skipped and the label
    // becomes an empty string, so a known key then resolves to "" rather than falling back to the
    // key itself.
    initList("customercentric_group_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_all) ?: "")
    initList("customercentric_group_unassigned", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_unassigned) ?: "")
    initList("customercentric_group_upcoming", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_upcoming) ?: "")
    initList("customercentric_group_new", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_new) ?: "")
    initList("customercentric_group_ongoing", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_ongoing) ?: "")
    initList("customercentric_group_unqualified", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_unqualified) ?: "")
    initList("customercentric_group_nearby", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_nearby) ?: "")
    // The same key was already added above with the same resource; both entries carry identical
    // text, and lookup stops at the first, so this copy does not change results.
    initList("customercentric_group_upcoming", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_upcoming) ?: "")
    initList("customercentric_group_pendingconversation", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_pending_conversation) ?: "")
    initList("customercentric_group_notrecentvisit", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_notrecentvisit) ?: "")
    initList("customercentric_group_nevervisit", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_nevervisit) ?: "")
    initList("customercentric_group_norecentactivities", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_group_no_recent_activities) ?: "")

    // Sort and filter option labels; the key text does not have to match the resource name, as the
    // source-of-leads entry below shows.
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

    // Headings for each filter section; several keys in this run take text from resources named
    // for other screens, so renaming a resource can change more than one label.
    initList("customercentric_filtername_sort", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_sort) ?: "")
    initList("customercentric_filtername_interestin", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_interestin) ?: "")
    initList("customercentric_filtername_assignto", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_assignto) ?: "")
    initList("customercentric_filtername_leadstatus", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_leadstatus) ?: "")
    initList("customercentric_filtername_sourceofleads", CustomerCentricRecyclerAdapter.context?.getString(R.string.txt_cus_redesign_topic_source_of_lead) ?: "")
    initList("customercentric_filtername_prospectstatus", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_prospectstatus) ?: "")
    initList("customercentric_filtername_customergroup", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_customergroup) ?: "")
    initList("customercentric_filtername_customerstatus", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_customerstatus) ?: "")
    initList("customercentric_filtername_customerclassification", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filtername_customerclassification) ?: "")
    // Takes its text from the owner "all" resource, and the "none" entry that follows uses the
    // classification resource, so these two labels follow those resources rather than their own
    // keys.
    initList("customercentric_filter_customerclassification_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_owner_all) ?: "")
    initList("customercentric_filter_customerclassification_none", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_customercalssification_all) ?: "")
    initList("customercentric_filter_customertype", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_customertype) ?: "")
    initList("customercentric_filter_customertype_all", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_status_all) ?: "")
    initList("customercentric_filter_customertype_lead", CustomerCentricRecyclerAdapter.context?.getString(R.string.text_customer_topic_lead) ?: "")
    initList("customercentric_filter_customertype_prospect", CustomerCentricRecyclerAdapter.context?.getString(R.string.text_customer_prospect) ?: "")
    initList("customercentric_filter_customertype_customer", CustomerCentricRecyclerAdapter.context?.getString(R.string.text_customer_customer) ?: "")
    initList("customercentric_filtername_customertype", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_customertype) ?: "")
    initList("customercentric_filter_owner_none", CustomerCentricRecyclerAdapter.context?.getString(R.string.customercentric_filter_customercalssification_all) ?: "")
    initList("customercentric_filter_interestin", CustomerCentricRecyclerAdapter.context?.getString(R.string.createcustomerfragment_topic_of_interest) ?: "")
    initList("customercentric_filter_customerclassification", CustomerCentricRecyclerAdapter.context?.getString(R.string.txt_topic_classification) ?: "")
    initList("customercentric_filter_customergroup", CustomerCentricRecyclerAdapter.context?.getString(R.string.txt_cus_redesign_topic_cus_group) ?: "")
    // This key was added on the previous line with a different resource; since lookup takes the
    // first match, setTopicDealCentric returns the txt_cus_redesign_topic_cus_group text, and this
    // entry only appears to callers that read topicListDeal directly.
    initList("customercentric_filter_customergroup", CustomerCentricRecyclerAdapter.context?.getString(R.string.createcustomerfragment_customergroup_header) ?: "")
}

// Entries are added to topicListDeal, the list setTopicDealCentric reads.
private fun initList(keys: String, values: String) {
    // Appends without checking for an existing key, so repeated keys are kept as separate entries
    // in insertion order.
    topicListDeal.add(
            CustomerCentricKeyValueModel().apply {
                this.key = keys
                this.value = values
            }
    )
}

// Maps a group type and child position to the child item type, 0 when unknown.
fun setItemTypeDeal(typeId: Int, position: Int): Int{
    // Only the codes 11100, 11200 and 11300 are handled; any other typeId skips every branch and
    // reaches the final return.
    when(typeId){
        // Positions 0–7 are mapped for this code; for example (11100, 5) gives the lead up-coming
        // type and (11100, 8) falls through to 0.
        11100 ->{
            when(position){
                0 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ALL }
                1 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UNASSIGNED }
                2 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NEW }
                3 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING }
                4 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED }
                5 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UP_COMING }
                6 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_PENDING_CONVERSATION }
                7 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NO_RECENT_ACTIVITIES }
            }
        }
        // Only positions 0–5 are mapped here, so (11200, 6) returns 0 even though the 11100 group
        // accepts position 6.
        11200 -> {
            when(position){
                0 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ALL }
                1 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_NEW }
                2 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ONGOING }
                3 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED }
                4 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UPCOMING }
                5 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_PENDING_CONVERSATION }
            }
        }
        // Positions 0–4 are mapped; (11300, 2) gives the customer up-coming type, and negative
        // positions also fall through.
        11300 -> {
            when(position){
                0 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_ALL }
                1 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY }
                2 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING }
                3 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED }
                4 -> { return ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED }
            }
        }
    }
    // Reached by any unmatched typeId or position, so callers must treat 0 as "no item type"
    // rather than a real type.
    return 0
}

/**
 * Returns the label for a known key and the input unchanged otherwise, e.g.
 * "customercentric_filter_sort_all" gives its localized text while "abc" gives "abc".
 */
fun setTopicDealCentric(str: String): String {
    // Clearing first keeps exactly one copy of each addList entry; without it every call would
    // append another full set and the list would grow without bound, though lookups would still
    // hit the earliest copy.
    topicListDeal.clear()
    addList()
    // filter scans the whole list and is run twice for a hit; [0] picks the earliest matching
    // entry, which is why the order of addList calls decides the label for duplicated keys.
    return if(topicListDeal.filter { it.key == str }.isNotEmpty())
        topicListDeal.filter { it.key == str }[0].value
    else str
}
