/*
 * Binds customer-centric search-filter results into list rows. Each view type gets one of two row
 * layouts, and both are filled through the same holder class. setupItemTypeB first runs the
 * inherited owner, detail and interest setup, then writes the name, group, creator and a time-ago
 * date. After that, setTextDetail picks the status sentence for the row's typeIds, and for
 * lead-style types setTextOnlyLead rewrites the name area and fills the statistics widget. Status
 * strings come from the context in CustomerCentricRecyclerAdapter's companion, which must be
 * non-null during binding because every lookup ends in !!.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter.Companion.context
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricItemTypeBViewHolder
import th.co.belviza.venio2.model.CustomerCentricRedesignModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.TimeAgo

/**
 * Customer Centric ListView from search filter
 */
class CustomerCentricSearchFilterAdapter : TabCustomerCentricAdapter() {

    /**
     * Chooses the status sentence shown in tvCenter from item.typeIds, and toggles the distance
     * block, the only-lead badge and the date row along the way.
     */
    private fun setTextDetail(
        holder: CustomerCentricItemTypeBViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        // Holders are recycled, so both views are hidden first. Only the NEAR_BY branch shows the
        // distance again, and only setTextOnlyLead shows the badge again.
        holder.linDistance?.visibility = View.GONE
        holder.tvOnlyLead?.visibility = View.GONE
        // Stays empty for NEVER_VISITED and for any type with no branch here, such as
        // LEAD_NO_RECENT_ACTIVITIES, so tvCenter is cleared for those rows.
        var text = ""

        // Switches on the item's typeIds, not on the viewType that chose the layout.
        when (item.typeIds) {
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UNASSIGNED -> {
                setTextOnlyLead(holder, item)

                // The detail line shows the lead-created text for this type
                text = context?.getString(R.string.text_customer_had_a_created_with_lead)!!
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NEW -> {
                setTextOnlyLead(holder, item)

                text =
                    context?.getString(R.string.tedxt_customer_had_a_assign_with_lead)!!
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING -> {
                setTextOnlyLead(holder, item)

                text =
                    context?.getString(R.string.text_customer_had_a_conversation_with_lead)!!
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED,
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ALL -> {
                setTextOnlyLead(holder, item)

                // A recorded conversation date selects the conversation sentence; without one, the
                // row falls back to the lead-created sentence.
                text = if (item.customer?.conversation?.dateTime == null) {
                    context?.getString(R.string.text_customer_had_a_created_with_lead)!!

                } else {
                    context?.getString(R.string.text_customer_had_a_conversation_with_lead)!!
                }
            }

            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_NEW -> {
                // A conversion date means the prospect was converted; otherwise it is described as
                // newly created.
                text = if (item.customer?.conversion?.dateTime == null) {
                    context?.getString(R.string.text_customer_had_a_created_with_prospect)!!

                } else {
                    context?.getString(R.string.text_customer_has_converted_on)!!
                }
            }

            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ONGOING,
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ALL -> {
                // Checks in priority order: upcoming, then last check-in, then conversion, then
                // created. For example, no upcoming and no check-in but a conversion date yields
                // the converted sentence.
                text = if (item.customer?.upcoming?.dateTime == null) {

                    if (item.customer?.lastCheckin?.dateTime == null) {

                        if (item.customer?.conversion?.dateTime == null) {
                            context?.getString(R.string.text_customer_had_a_created_with_prospect)!!

                        } else {
                            context?.getString(R.string.text_customer_has_converted_on)!!
                        }

                    } else {
                        context?.getString(R.string.text_customer_had_visited_on)!!
                    }

                } else {
                    context?.getString(R.string.text_customer_had_visited_on)!!
                }
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED -> {
                // Same order as the ongoing and all prospect types, minus the upcoming check.
                text = if (item.customer?.lastCheckin?.dateTime == null) {

                    if (item.customer?.conversion?.dateTime == null) {
                        context?.getString(R.string.text_customer_had_a_created_with_prospect)!!

                    } else {
                        context?.getString(R.string.text_customer_has_converted_on)!!
                    }

                } else {
                    context?.getString(R.string.text_customer_had_visited_on)!!
                }
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_ALL -> {
                // An upcoming date or a last check-in gives the visited sentence; only when both
                // are missing does it show the customer-since sentence.
                text = if (item.customer?.upcoming?.dateTime != null) {
                    context?.getString(R.string.text_customer_had_visited_on)!!

                } else {
                    if (item.customer?.lastCheckin?.dateTime == null) {
                        context?.getString(R.string.text_customer_has_a_created_with_customer_since)!!

                    } else {
                        context?.getString(R.string.text_customer_had_visited_on)!!
                    }
                }
            }

            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY -> {

                holder.linDistance?.visibility = View.VISIBLE
                holder.tvUnit?.visibility = View.VISIBLE

                // A null distance counts as 0.0 and lands here. For example, 0.005 becomes 5 after
                // times(1000), which is under 10, so the fixed less-than-10 text is shown and the
                // unit is hidden.
                if ((item.customer?.distance ?: 0.0) < 1 && (item.customer?.distance ?: 0.0).times(1000) < 10) {
                    holder.tvDistance?.text = getString(R.string.CENTRIC_HEADER_Distance_less_than_10)
                    holder.tvUnit?.visibility = View.GONE

                } else {
                    // Below 1 the value is scaled by 1000 and truncated, so 0.2534 shows "253".
                    // From 1 up it is printed as a Double, so 2.5 shows "2.5".
                    holder.tvDistance?.text =
                        if ((item.customer?.distance ?: 0.0) < 1)
                            (item.customer?.distance ?: 0.0).times(1000).toInt().toString()
                        else
                            (item.customer?.distance ?: 0.0).times(1).toString()
                }

                // Uses the same below-1 threshold as the number, so the m_DOT unit pairs with
                // scaled values and km_DOT with raw ones.
                holder.tvUnit?.text = if ((item.customer?.distance ?: 0.0) < 1)
                    context?.getString(R.string.m_DOT)
                else
                    context?.getString(R.string.km_DOT)


                // Uses the same sentence choice as CUSTOMER_ALL.
                text = if (item.customer?.upcoming?.dateTime != null) {
                    context?.getString(R.string.text_customer_had_visited_on)!!

                } else {
                    if (item.customer?.lastCheckin?.dateTime == null) {
                        context?.getString(R.string.text_customer_has_a_created_with_customer_since)!!

                    } else {
                        context?.getString(R.string.text_customer_had_visited_on)!!
                    }
                }
            }

            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING -> {
                text = context?.getString(R.string.text_customer_had_visited_on)!!
            }

            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED -> {
                text = context?.getString(R.string.text_customer_had_visited_on)!!
            }

            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_CONTACT -> {

                text = context?.getString(R.string.text_customer_has_a_conversation_since)!!
            }

            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_VISIT -> {

                text = context?.getString(R.string.text_customer_had_visited_on)!!
            }


            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED -> {
                // Hides the date row and sets no sentence, so tvCenter ends up empty.
                holder.linDate?.visibility = View.GONE

            }
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UP_COMING
            , ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_PENDING_CONVERSATION -> {
                setTextOnlyLead(holder, item)

                text = context?.getString(R.string.text_lead_upcoming_pending)!!
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UPCOMING
            , ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_PENDING_CONVERSATION -> {
                setTextOnlyLead(holder, item)

                text = context?.getString(R.string.text_prospect_upcoming_pending)!!
            }
            else -> {

            }

        }

        // Written once after the switch, so every branch only has to compute text.
        holder.tvCenter?.text = text

    }


    /**
     * For lead-style rows, moves the contact into the name slot, shows the only-lead badge and
     * fills the statistics widget from the first customerStatistics entry.
     */
    private fun setTextOnlyLead(holder: CustomerCentricItemTypeBViewHolder, item: CustomerCentricRedesignModel) {

        //Check Only Lead
        holder.tvName?.text = item.customer?.customerName?:"-"
        holder.tvOnlyLead?.visibility = View.VISIBLE

        // Only a non-null empty list takes this branch. A null contacts list goes to the else
        // branch, where get(0) through ?. yields null and the name becomes "-".
        if (item.customer?.contacts?.size == 0)  {

            holder.tvName?.text = item.customer?.customerName?:"-"
            holder.tvOnlyLead?.text = item.customer?.customerGroupName?:getString(R.string.text_customer_no_group)
            holder.tvCompany?.text = ""
        } else {

            // With contacts, the first contact's name becomes the row title and the customer name
            // moves into the badge.
            holder.tvName?.text = item.customer?.contacts?.get(0)?.contactName?:"-"
            holder.tvOnlyLead?.text = item.customer?.customerName?:"-"
            holder.tvCompany?.text = item.customer?.customerGroupName?:getString(R.string.text_customer_no_group)
        }

        // A non-null customerStatistics list must have at least one entry, because first() throws
        // on an empty list.
        holder.linStatisticQty?.visibility = View.VISIBLE
        // Each setter's result is used to call the next one through ?.also, so the chain stops at
        // the first setter that returns null. Each quantity is passed as its value or 0, together
        // with whether it was present.
        holder.ctvStatisticQty?.also { kpi ->
            kpi.setPlanQty(
                item.customer?.customerStatistics?.first()?.planQty ?: 0
                ,
                item.customer?.customerStatistics?.first()?.planQty != null
            )?.also { kpi ->
                kpi.setConversationQty(
                    item.customer?.customerStatistics?.first()?.conversationQty ?: 0
                    ,
                    item.customer?.customerStatistics?.first()?.conversationQty != null
                )?.also { kpi ->
                    kpi.setActivityQty(
                        item.customer?.customerStatistics?.first()?.activityQty ?: 0
                        ,
                        item.customer?.customerStatistics?.first()?.activityQty != null
                    )?.also { kpi ->
                        kpi.setCaseQty(
                            item.customer?.customerStatistics?.first()?.caseQty ?: 0
                            ,
                            item.customer?.customerStatistics?.first()?.caseQty != null
                        )?.also { kpi ->
                            kpi.setDealQty(
                                item.customer?.customerStatistics?.first()?.dealQty ?: 0
                                ,
                                item.customer?.customerStatistics?.first()?.dealQty != null
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Both layouts are bound to CustomerCentricItemTypeBViewHolder. Any viewType not listed throws
     * a NullPointerException with the type in its message.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UNASSIGNED,
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NEW,
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING,
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_NEW,
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ONGOING,
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED,
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NO_RECENT_ACTIVITIES,
            ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED -> R.layout.item_customer_centric_detail_type_b
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY,
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING,
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED,
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_CONTACT,
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_VISIT,
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UP_COMING,
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_PENDING_CONVERSATION,
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UPCOMING,
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_PENDING_CONVERSATION,
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED -> R.layout.item_customer_centric_detail_type_c
            else -> throw NullPointerException("type $viewType doesn't match.")
        }

        // attachToRoot is false because the RecyclerView attaches the row itself.
        return CustomerCentricItemTypeBViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(layout, parent, false)
        )
    }

    /**
     * Order matters here. The inherited setup runs first, then the generic fields, then
     * setTextDetail, and tvCompany is written again last.
     */
    override fun setupItemTypeB(
        holder: CustomerCentricItemTypeBViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        setDataOwnerTypeB(holder, item)

        setDetail(holder, item)

        setDataInterestTypeB(holder, item)

        // For lead-style types, setTextDetail runs afterwards and replaces these name and company
        // values.
        holder.tvName?.text = item.customer?.customerName?:"-"
        holder.tvCompany?.text = item.customer?.customerGroupName?:getString(R.string.text_customer_no_group)

        holder.tvLeft?.text = item.customer?.createByUser?:"-"

        // Falls back to the creation date when there is no conversion date.
        var date: Date? = item.customer?.conversion?.dateTime
        if (date == null) {
            date = item.customer?.dateCreated
        }

        val dateText = TimeAgo.convertTimeToText(date)

        holder.tvRight?.text = dateText

        // Runs after the generic name and company are set, so the lead-specific values from
        // setTextOnlyLead win.
        setTextDetail(holder, item)

        holder.cvRoot?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A missing customerId is passed on as 0L.
                invokeCustomerDetail(item.customer?.customerId?:0L, holder.cvRoot!!)
            }
        })

        // Hidden unconditionally, whatever setDataInterestTypeB did earlier.
        holder.rcvCustomerInterest?.visibility = View.GONE

        // Reads the nested customerGroup's name rather than item.customer.customerGroupName. As
        // the final write, it replaces any tvCompany value from setTextOnlyLead, including its
        // empty string.
        holder.tvCompany?.text = item.customer?.customerGroup?.customerGroupName?:getString(R.string.text_customer_no_group)
    }
}
